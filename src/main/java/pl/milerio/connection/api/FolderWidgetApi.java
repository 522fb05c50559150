package pl.milerio.connection.api;

import p.y.r;

import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.WidgetListContainerModel;

/**
 * API widgetu fiszek.
 */
public interface FolderWidgetApi {

    /**
     * Zwraca listę fiszek potrzebnych dla widgetu.
     *
     * @return {@link FlashcardModel}
     */
    @p.y.e_2("api/folders/widget")
    p.b<WidgetListContainerModel<FlashcardModel>> getWidgetFlashcards(
            @r("imageSize") String imageSize,
            @r("limit") int limit,
            @r("type") String type
    );

}
