package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DocumentStoreTest {
    private final DocumentStore store = DocumentStore.INSTANCE;

    @Before
    public void open() throws Exception {
        // The object outlives a test in its sandbox: drop its database so init opens this test's one.
        Field f = DocumentStore.class.getDeclaredField("database");
        f.setAccessible(true);
        // The field is static, so the target is null. Setting it to null makes init open a new
        // database.
        f.set(null, null);
        store.init(RuntimeEnvironment.getApplication());
    }

    private static Map<String, Object> doc(String id, String type, Map<String, Object> data) {
        Map<String, Object> m = new HashMap<>();
        m.put("docId", id);
        m.put("type", type);
        m.put("data", data);
        return m;
    }

    private void save(String id, String type, Map<String, Object> data) throws Exception {
        store.saveDocuments(Collections.singletonList(doc(id, type, data)));
        Thread.sleep(3); // the next document gets a later create time
    }

    @Test
    public void savesAndQueriesByIdAndByTypeNewestFirst() throws Exception {
        Map<String, Object> data = new HashMap<>();
        data.put("title", "Rain");
        data.put("n", 3);
        data.put("tags", Arrays.asList("a", "b"));
        data.put("meta", Collections.singletonMap("on", true));
        save("a", "fav", data);
        // These two are saved in one call with no pause, and only b is fav. Its order against a
        // rests on the pause in save.
        store.saveDocuments(Arrays.asList(doc("b", "fav", new HashMap<>()), doc("c", "recent", new HashMap<>())));

        JSONArray byId = store.queryByDocId("a");
        assertEquals(1, byId.length());
        JSONObject a = byId.getJSONObject(0);
        assertEquals("fav", a.getString("type"));
        JSONObject d = a.getJSONObject("data");
        assertEquals("Rain", d.getString("title"));
        assertEquals(3, d.getInt("n"));
        assertEquals("b", d.getJSONArray("tags").getString(1));
        assertTrue(d.getJSONObject("meta").getBoolean("on"));

        JSONArray fav = store.queryByType("fav");
        assertEquals(2, fav.length());
        // b was created after a, so it comes first.
        assertEquals("b", fav.getJSONObject(0).getString("docId"));
        assertEquals("a", fav.getJSONObject(1).getString("docId"));
        // An unknown type gives an empty array, not an error.
        assertEquals(0, store.queryByType("none").length());
    }

    @Test
    public void updateReplacesDataKeepingTypeIdAndCreate() throws Exception {
        save("a", "fav", Collections.singletonMap("title", "Rain"));
        long create = store.queryByDocId("a").getJSONObject(0).getLong("create");

        // The new data map replaces the old one as a whole; it is not merged. Type, id and create
        // time stay.
        store.updateDocument("a", Collections.singletonMap("n", 7));
        // Updating an unknown id creates no document.
        store.updateDocument("zz", Collections.singletonMap("n", 1));

        JSONObject a = store.queryByDocId("a").getJSONObject(0);
        assertEquals("fav", a.getString("type"));
        assertEquals("a", a.getString("docId"));
        assertEquals(create, a.getLong("create"));
        // Holds because save paused 3 ms after creating the document.
        assertTrue(a.getLong("update") > create);
        assertEquals(7, a.getJSONObject("data").getInt("n"));
        assertFalse(a.getJSONObject("data").has("title"));
        assertEquals(0, store.queryByDocId("zz").length());
    }

    @Test
    public void deleteRemovesOneAndIgnoresAnUnknownId() throws Exception {
        save("a", "fav", new HashMap<>());
        save("b", "fav", new HashMap<>());

        store.deleteDocument("a");
        // Deleting an unknown id is expected not to throw.
        store.deleteDocument("zz");

        assertEquals(0, store.queryByDocId("a").length());
        assertEquals(1, store.queryByType("fav").length());
    }

    @Test
    public void documentsOutliveANewDatabase() throws Exception {
        save("a", "fav", Collections.singletonMap("title", "Rain"));
        store.deleteDocument("a");
        save("b", "fav", Collections.singletonMap("title", "Wind"));

        // Reopens on the same application. The delete and the save before it must both survive.
        open();

        assertEquals(0, store.queryByDocId("a").length());
        assertEquals("Wind", store.queryByDocId("b").getJSONObject(0).getJSONObject("data").getString("title"));
    }
}
