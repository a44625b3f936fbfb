package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;
import server.AppServer;
import testutil.Loop;
import theapp.search.SearchRepository;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    private final SearchRepository search = new SearchRepository();
    private final List<SearchRepository.SearchResponse> got = new ArrayList<>();

    @After
    public void reset() {
        AppServer.reset();
    }

    private SearchRepository.SearchResponse next() {
        int n = got.size();
        // Each call continues from the last answer. Calls with the empty query return pages of 6,
        // then 2.
        search.search("", r -> {
            got.add(r);
            // The callback is a Kotlin function returning Unit, so Java must return Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        Loop.until(() -> got.size() > n);
        return got.get(n);
    }

    @Test
    public void nextRequestContinuesFromTheLastAnswerAndClearStartsOver() {
        assertEquals(6, next().getItems().size());
        AppServer.setFailing(true);
        // a failed answer leaves the place where the next request continues
        assertNotNull(next().getError());
        AppServer.setFailing(false);
        // The failed request did not move on: the second page of 2 follows the first page of 6.
        assertEquals(2, next().getItems().size());
        search.clear();
        // After clear() the first page starts again at light_rain.
        assertEquals("light_rain", next().getItems().get(0).getMediaId());
    }
}
