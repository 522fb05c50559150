/*
 * Declares the Retrofit requests for courses (the "packages" endpoints): joining one, and reading
 * one or all of them with a requested image size. Each read has a signed-in variant and a public
 * variant. The public variants use the same paths and differ only by the static No-Authentication
 * header. The list methods return ApiCall instead of Call, so the Retrofit instance must have a
 * call adapter registered that can produce that type.
 */
package pl.milerio.connection.api;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import pl.milerio.connection.call.ApiCall;
import pl.milerio.connection.model.CourseModel;
import pl.milerio.connection.model.JoinCourseModel;
import pl.milerio.connection.model.ListContainerModel;

public interface CourseApi {
    /**
     * POST with no body; the course id goes only into the path.
     */
    @POST("api/packages/{id}/join")
    Call<JoinCourseModel> joinCourse(@Path("id") long id);

    @GET("api/packages/{id}")
    Call<CourseModel> getCourse(@Path("id") long id, @Query("imageSize") String imageSize);

    @GET("api/packages")
    ApiCall<ListContainerModel<CourseModel>> getCourses(@Query("imageSize") String imageSize);

    /**
     * Same request as getCourse, plus the No-Authentication header.
     */
    @Headers("No-Authentication: true")
    @GET("api/packages/{id}")
    Call<CourseModel> getCoursePublic(@Path("id") long id, @Query("imageSize") String imageSize);

    @Headers("No-Authentication: true")
    @GET("api/packages")
    ApiCall<ListContainerModel<CourseModel>> getCoursesPublic(@Query("imageSize") String imageSize);
}
