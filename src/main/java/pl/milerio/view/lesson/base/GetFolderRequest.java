/*
 * Fetches one folder by the id set before load. The presenter uses it only to check that a
 * remembered folder still exists.
 */
package pl.milerio.view.lesson.base;

import retrofit2.Call;

import pl.milerio.base.BaseDataRequest;
import pl.milerio.base.DataCallback;
import pl.milerio.connection.api.FolderApi;
import pl.milerio.connection.model.FolderModel;

public class GetFolderRequest extends BaseDataRequest<FolderModel, FolderApi> {

	private long folderId;

	public GetFolderRequest(DataCallback<FolderModel> callback) {
		super(callback);
	}

	@Override
	protected Class<FolderApi> getServiceClass() {
		return FolderApi.class;
	}

	public void setFolderId(long folderId) {
		this.folderId = folderId;
	}

	@Override
	public Call<FolderModel> createCall(FolderApi api) {
		return api.getFolder(folderId);
	}
}
