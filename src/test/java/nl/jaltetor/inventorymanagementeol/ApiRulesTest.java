/*
 * Checks how the app classifies ERP and WMS answers and when its ERP call queue sends, using real
 * HTTP requests to the ERP host. Each test starts from reset() and a fresh Activity. The helpers
 * http and signedIn fetch raw bodies and store a token in the app's settings, and the tests feed
 * those bodies to ResponseEvaluaterExactOnline or ResponseEvaluater. Toasts and queued calls only
 * act once the paused main looper is idled, so assertions on them follow idle() or idleUntil().
 */
package nl.jaltetor.inventorymanagementeol;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import nl.jaltetor.inventorymanagementeol.entities.Product;
import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;
import nl.jaltetor.inventorymanagementeol.providers.UnitProvider;
import standin.StandIns;

import static nl.jaltetor.inventorymanagementeol.AppDriver.*;
import static org.junit.Assert.*;

/**
 * The rules the jobs rest on: how ERP and WMS answers are classified and parsed, and when the
 * ERP call queue sends.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRulesTest {
    /**
     * Base of every ERP URL the tests request themselves; the app's own calls reach the same host
     * because reset() turns its useHttp setting on.
     */
    private static final String ERP = "http://start.exactonline.nl";
    private Activity activity;

    @Before
    public void start() throws Exception {
        // Clearing data and the app's singletons comes before the activity is built, so no queued
        // call, listener or token from an earlier test carries over.
        reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Sends a GET, or a POST when form is non-null, since setDoOutput switches HttpURLConnection
     * to POST, and returns the whole body.
     */
    private static String http(String url, String token, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Accept", "application/atom+xml");
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (form != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
        }
        // getInputStream throws for status 400 and above, so the error stream is read instead and
        // a refusal body can still be classified.
        InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
        // The delimiter "\\A" makes the scanner return the whole stream as one token; an empty
        // body makes next() throw NoSuchElementException.
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    /** Signs in at the stand-in and stores the token as the app does, so that ExactApi is ready. */
    private static String signedIn() throws Exception {
        String token = new JSONObject(http(ERP + "/api/oauth2/token", null, "grant_type=authorization_code&code=test"))
                .getString("access_token");
        // The expiry is stored in epoch seconds, 600 s ahead: at 1,000,000 s it stores 1,000,600.
        settings().edit().putString("ExactAPIAccessToken", token)
                .putLong("ExactAPIExpiretime", System.currentTimeMillis() / 1000 + 600).commit();
        return token;
    }

    @Test
    public void erpAnswersAreClassified() throws Exception {
        String token = signedIn();
        // No token is sent here, so the answer is a refusal whose text becomes the error.
        ResponseEvaluaterExactOnline refused = new ResponseEvaluaterExactOnline(activity, http(ERP + "/api/v1/123456/logistics/Items", null, null), 1);
        assertFalse(refused.IsResponseSuccesfull());
        assertEquals("Unauthorized: no valid access token", refused.getError());

        ResponseEvaluaterExactOnline feed = new ResponseEvaluaterExactOnline(activity, http(ERP + "/api/v1/123456/system/AvailableFeatures", token, null), 1);
        assertTrue(feed.IsResponseSuccesfull());
        assertFalse(feed.HasErrorMessage());
        assertEquals(5, feed.getAvailableFeatureList().size());

        // A null body counts as failed and carries the invalid-server-response text.
        ResponseEvaluaterExactOnline none = new ResponseEvaluaterExactOnline(activity, null, 1);
        assertFalse(none.IsResponseSuccesfull());
        assertEquals(activity.getString(R.string.invalidserverresponse), none.getError());

        // The body "noconnection" is not an error message: it yields an empty feature list and a
        // no-network toast, which only appears after idle().
        ResponseEvaluaterExactOnline offline = new ResponseEvaluaterExactOnline(activity, "noconnection", 1);
        idle();
        assertFalse(offline.IsResponseSuccesfull());
        assertFalse(offline.HasErrorMessage());
        assertTrue(offline.getAvailableFeatureList().isEmpty());
        assertEquals(activity.getString(R.string.nonetwerk), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagedFeedIsReadPageByPage() throws Exception {
        String token = signedIn();
        List<String> codes = new ArrayList<>();
        int pages = 0;
        // Each page names the next URL, and the loop ends when getNextUrl gives an empty string;
        // pages counts the requests made.
        for (String url = ERP + "/api/v1/123456/logistics/Items"; !url.isEmpty(); pages++) {
            ResponseEvaluaterExactOnline page = new ResponseEvaluaterExactOnline(activity, http(url, token, null), 1);
            for (Product product : page.getItemsProductList()) {
                codes.add(product.getCode());
            }
            url = page.getNextUrl();
        }
        assertTrue(pages > 1);
        // The codes gathered from all pages must add up to the table's row count.
        assertEquals(StandIns.table("logistics/Items").size(), codes.size());
        assertTrue(codes.contains("LAPTOP-14"));
    }

    @Test
    public void wmsAnswersAreClassified() {
        ResponseEvaluater ok = new ResponseEvaluater(activity, "{\"error\":null,\"warning\":null,\"status\":\"ok\"}");
        assertTrue(ok.IsResponseSuccesfull());
        assertFalse(ok.HasErrorMessage());
        // Status "nok" fails even when error is null.
        assertFalse(new ResponseEvaluater(activity, "{\"error\":null,\"warning\":null,\"status\":\"nok\"}").IsResponseSuccesfull());

        ResponseEvaluater refused = new ResponseEvaluater(activity, "{\"error\":\"Unknown device\",\"warning\":null,\"status\":\"nok\"}");
        assertFalse(refused.IsResponseSuccesfull());
        // DisplayMessage prefixes the error text with the localised error label and ": ".
        refused.DisplayMessage();
        idle();
        assertEquals(activity.getString(R.string.error) + ": Unknown device", ShadowToast.getTextOfLatestToast());

        // A non-JSON body raises its toast during construction, so idle() comes before reading it.
        ResponseEvaluater html = new ResponseEvaluater(activity, "<html>Bad gateway</html>");
        idle();
        assertFalse(html.IsResponseSuccesfull());
        assertEquals(activity.getString(R.string.invalidserverresponse), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void queueSkipsDuplicatesAndWaitsForDivisionAndWarehouse() throws Exception {
        signedIn();
        ExactApiQueue queue = ExactApiQueue.getInstance(activity);
        List<String> answers = new ArrayList<>();
        queue.setListener(new ExactApiQueue.ExactApiQueueListener() {
            @Override
            public void onCallSucces(String response, Integer callId) {
                answers.add(response);
            }

            @Override
            public void onCallFailed(String errorMessage, Integer callId) {
                answers.add(errorMessage);
            }
        });
        queue.apiCall("system/AvailableFeatures", 9);
        // The same endpoint with the same call id is queued only once, so the length stays 1.
        queue.apiCall("system/AvailableFeatures", 9);
        assertEquals(1, (int) queue.getQueryLenght());

        SettingsProvider.getInstance(activity).setSetting("Divisionid", "123456");
        // Thirty idles move the looper clock on 3 s with only Divisionid set; the call must stay
        // queued and unanswered.
        for (int i = 0; i < 30; i++) {
            idle();
        }
        assertEquals(1, (int) queue.getQueryLenght());
        assertTrue(answers.isEmpty());

        SettingsProvider.getInstance(activity).setSetting("Warehouseid", "0a96f6ab-5816-419a-877c-3904e6a3fb1b");
        idleUntil("the answer", () -> !answers.isEmpty());
        // Idling on after the first answer checks that the skipped duplicate never produces a
        // second one.
        for (int i = 0; i < 30; i++) {
            idle();
        }
        assertEquals(1, answers.size());
        assertTrue(new ResponseEvaluaterExactOnline(activity, answers.get(0), 9).IsResponseSuccesfull());
    }

    @Test
    public void unitsAreStoredWhenAnotherCallFailsFirst() throws Exception {
        signedIn();
        SettingsProvider.getInstance(activity).setSetting("Divisionid", "123456");
        ExactApiQueue queue = ExactApiQueue.getInstance(activity);
        // This call is queued first with id 41, ahead of the unit call.
        queue.apiCall("logistics/Nothing", 41);
        new UnitProvider(activity, queue).loadUnits();
        // A length of 2 shows the unit call was queued behind call 41.
        idleUntil("the unit call queued", () -> queue.getQueryLenght() == 2);
        SettingsProvider.getInstance(activity).setSetting("Warehouseid", "0a96f6ab-5816-419a-877c-3904e6a3fb1b");
        // A provider built without a queue can only answer from stored units, so "Piece" for "pc"
        // proves the units were saved even though call 41 went first.
        idleUntil("the units", () -> "Piece".equals(new UnitProvider(activity, null).getUnitDescription("pc")));
    }
}
