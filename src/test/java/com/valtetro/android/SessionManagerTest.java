package com.valtetro.android;

import static com.valtetro.android.rest.OrderingServerRule.API_KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.valtetro.android.config.ConfigurationManager;
import com.valtetro.android.data.Item;
import com.valtetro.android.data.ItemCart;
import com.valtetro.android.data.ResultListener;
import com.valtetro.android.data.User;
import com.valtetro.android.rest.OrderingServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionManagerTest {
    @Rule
    public OrderingServerRule server = new OrderingServerRule();

    @Test
    public void theSignedInSessionAndItsSettingsSurviveARestartWithoutTheServer() throws Exception {
        Application app = Screens.startSession();
        SessionManager.signUpUser("val@example.com", "extratime3", "Val Cruz", app, new ResultListener() {
            public void onMessage(String message) {
            }

            public void onUser(User user) {
            }
        });
        Screens.waitFor(() -> User.isLoggedIn(app));
        server.server.stop();

        // A restart: the process comes back with nothing in memory, and the server is away.
        Screens.forget(SessionManager.class);
        Screens.forget(ConfigurationManager.class);
        SessionManager.initialize(app, API_KEY);
        Screens.waitFor(() -> SessionManager.getInstance(app).settings != null);
        assertEquals("festival_app", SessionManager.getInstance(app).settings.sourceJSONParameter);
        assertTrue(User.isLoggedIn(app));
        assertEquals("Val Cruz", new User(app).name);
    }

    @Test
    public void theCartButtonShowsTheGrandTotalAsDollarsAndCents() throws Exception {
        Screens.startSession();
        android.content.Intent menu = Screens.menuOf("11", 1);
        MainActivity main = Screens.open(MainActivity.class, menu);
        ArrayList<Item> items = menu.getParcelableArrayListExtra("item");
        ItemCart wine = new ItemCart(items.get(0), null, null, null, null);
        wine.quantity = 100;
        main.cartInfo.addItem(wine);
        main.onCartSaved(main.cartInfo);
        // 100 x 12.00 = 1,200.00, 7 % tax 84.00 and the counter's 10 % fee 120.00.
        assertEquals("$1,404.00", ((TextView) main.findViewById(R.id.btn_actionbar_cart)).getText().toString());
    }
}
