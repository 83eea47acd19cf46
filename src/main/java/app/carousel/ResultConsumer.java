/*
 * Callback that receives a StoryOffer event for handling.
 */
package app.carousel;

import app.banners.StoryOffer;

public interface ResultConsumer {
    void handleEvent(StoryOffer event);
}
