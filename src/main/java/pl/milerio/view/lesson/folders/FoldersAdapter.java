/*
 * Shows folders as single-choice radio rows and remembers the last tapped position. A tap redraws
 * the previously chosen row so it renders unchecked, then records the new position.
 * getSelectedFolder returns the item at that position, or null until a row has been tapped.
 */
package pl.milerio.view.lesson.folders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.BindView;

import pl.milerio.base.LayoutIds;
import pl.milerio.component.adapter.ItemAdapter;
import pl.milerio.component.adapter.ItemViewHolder;
import pl.milerio.connection.model.FolderModel;

class FoldersAdapter extends ItemAdapter<FolderModel, FoldersAdapter.FolderVH> {

    /**
     * -1 means no row has been tapped yet; bindItem then checks no radio.
     */
    private int selectedPosition = -1;

    FoldersAdapter(Context context) {
        super(context);
    }

    public FolderModel getSelectedFolder() {
        if(selectedPosition != -1) {
            return getItem(selectedPosition);
        } else {
            return null;
        }
    }

    @Override
    public FolderVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderVH(inflateItemView(LayoutIds.folder_item, parent));
    }

    @Override
    protected void bindItem(FolderVH holder, int position) {
        FolderModel data = getItem(position);
        // The checked state comes only from selectedPosition, so recycled rows never keep a stale
        // check.
        holder.bind(data, position == selectedPosition);
    }

    @Override
    protected void handleItemClick(View view, FolderModel item, int position) {
        super.handleItemClick(view, item, position);

        // Only the old row is notified, so its rebind clears its radio; the tapped row is not
        // redrawn here.
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition);
        }
        selectedPosition = position;
    }

    static class FolderVH extends ItemViewHolder {

        @BindView(pl.milerio.base.IdRes.rbFolder)
        RadioButton rbFolder;

        FolderVH(View itemView) {
            super(itemView);
        }

        void bind(FolderModel item, boolean selected) {
            rbFolder.setText(item.getName());
            rbFolder.setChecked(selected);
        }
    }
}
