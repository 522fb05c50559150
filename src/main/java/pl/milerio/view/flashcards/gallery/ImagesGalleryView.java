/*
 * Gallery view contract: list results and progress from ResultCallback, plus setting the search
 * field text.
 */
package pl.milerio.view.flashcards.gallery;

import java.util.List;

import pl.milerio.base.mvp.ResultCallback;
import pl.milerio.connection.model.ImageModel;

interface ImagesGalleryView extends ResultCallback<List<ImageModel>> {
    void setQueryText(String query);
}
