/*
 * Adds a lesson to a folder through addSetToFolder, using the folder id and category id set before
 * load. Both are 0 until set.
 */
package pl.milerio.view.lesson.base;

import retrofit2.Call;

import pl.milerio.base.BaseDataRequest;
import pl.milerio.base.DataCallback;
import pl.milerio.connection.api.FolderApi;
import pl.milerio.connection.model.IdModel;

class CreateLessonRequest extends BaseDataRequest<IdModel, FolderApi> {

	private long folderId;
	private long categoryId;

	CreateLessonRequest(DataCallback<IdModel> callback) {
		super(callback);
	}

	public void setFolderId(long folderId) {
		this.folderId = folderId;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	@Override
	protected Class<FolderApi> getServiceClass() {
		return FolderApi.class;
	}

	@Override
	public Call<IdModel> createCall(FolderApi api) {
		return api.addSetToFolder(folderId, categoryId);
	}
}
