package pl.milerio.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.api.UserApi;
import pl.milerio.connection.model.TokenModel;
import pl.milerio.testing.TestBackend;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void signsInThroughTheAppsClientAndIsRefusedAWrongPassword() throws Exception {
        UserApi api = MilerioApplication.getInstance().getConnection().createApi(UserApi.class);
        assertEquals(200, api.registerUnauthenticatedUser("anna", "anna@example.org", "secret1", false, true, "1.0", null).execute().code());

        Response<TokenModel> ok = api.login("anna", "secret1", false, null).execute();
        assertEquals(200, ok.code());
        assertNotNull(ok.body().getToken());

        assertEquals(401, api.login("anna", "wrong", false, null).execute().code());
    }
}
