package pl.milerio.connection.api;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Query;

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
    @GET("api/folders/widget")
    Call<WidgetListContainerModel<FlashcardModel>> getWidgetFlashcards(
            @Query("imageSize") String imageSize,
            @Query("limit") int limit,
            @Query("type") String type
    );

}
