/*
 * Sends a request to create a folder with the name set beforehand; the name stays readable
 * afterwards, so the success callback can build the local folder from it.
 */
package pl.milerio.view.lesson.base;

import retrofit2.Call;

import pl.milerio.base.BaseDataRequest;
import pl.milerio.base.DataCallback;
import pl.milerio.connection.api.FolderApi;
import pl.milerio.connection.model.IdModel;

public class CreateFolderRequest extends BaseDataRequest<IdModel, FolderApi> {
	private String folderName;

	public CreateFolderRequest(DataCallback<IdModel> callback) {
		super(callback);
	}

	@Override
	protected Class<FolderApi> getServiceClass() {
		return FolderApi.class;
	}

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	@Override
	public Call<IdModel> createCall(FolderApi api) {
		return api.createFolder(folderName);
	}
}
