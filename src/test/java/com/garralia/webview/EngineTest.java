/*
 * Tests the request engines against the test server: each engine posts one DataEvent on the
 * EventBus, with a success or failure type, its tag in the message and the parsed reply or error
 * text in the data. One receiver collects the events in the order they arrive, and a test waits
 * for the event count to rise before reading them.
 */
package com.garralia.webview;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.net.AddCommentEngine;
import com.garralia.webview.net.TopSearchEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;

/**
 * The engines' base: a request goes to the server and its result comes back as a DataEvent with the tag.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {
    /**
     * Registered before each test and unregistered after, so it only sees that test's events.
     */
    private final Receiver receiver = new Receiver();

    /**
     * The greenrobot EventBus finds handlers by the method name onEventMainThread and delivers
     * DataEvents to it on the main thread.
     */
    public static class Receiver {
        public final List<DataEvent> events = new ArrayList<>();

        public void onEventMainThread(DataEvent event) {
            events.add(event);
        }
    }

    @Before
    public void register() {
        TestShop.store();
        EventBus.getDefault().register(receiver);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(receiver);
    }

    @Test
    public void replyIsParsedAndPostedWithTheTag() {
        // The tag passed to the engine comes back as the event's message, and the data must equal
        // the topSearchText held in the store.
        new TopSearchEngine("top").execute();
        TestShop.await(() -> receiver.events.size() == 1);
        DataEvent event = receiver.events.get(0);
        assertEquals(DataEvent.Type.TOPSEARCH_SUCCESS, event.type);
        assertEquals("top", event.message);
        assertEquals(TestShop.store().data.content.get("topSearchText").getAsString(), event.data);
    }

    @Test
    public void missingParameterAndNetworkErrorPostTheFailure() {
        // With no one logged in the comment request lacks dhsUserId, so the engine posts the
        // failure with the server's message as its data.
        new AddCommentEngine("comment").execute();
        TestShop.await(() -> receiver.events.size() == 1);
        assertEquals(DataEvent.Type.SAVE_COMMENT_FAILURE, receiver.events.get(0).type);
        assertEquals("缺少参数dhsUserId", receiver.events.get(0).data);

        String server = System.getProperty("shop.server");
        // Nothing listens on port 1 of the loopback address, so the request fails at the network
        // level.
        System.setProperty("shop.server", "http://127.0.0.1:1");
        try {
            new TopSearchEngine("top").execute();
            // Waits for a second event because the first one is still in the list from the comment
            // request.
            TestShop.await(() -> receiver.events.size() == 2);
        } finally {
            // Restores the server address even if the wait fails, since the other tests read the
            // same property.
            System.setProperty("shop.server", server);
        }
        assertEquals(DataEvent.Type.TOPSEARCH_FAILURE, receiver.events.get(1).type);
        assertEquals("网络错误", receiver.events.get(1).data);
    }
}
