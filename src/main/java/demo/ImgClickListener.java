/*
 * Close-button handler for the image ad. When an ad is held, it destroys it, requests a new one at
 * the same position and hides the view. Hiding clears imgShown, so the replacement arrives hidden.
 */
package demo;

import android.view.View;

class ImgClickListener implements View.OnClickListener {
    final ImgFeedListener imgFeedListener;

    ImgClickListener(ImgFeedListener imgFeedListener) {
        this.imgFeedListener = imgFeedListener;
    }

    @Override
    public void onClick(View v) {
        if (imgFeedListener.mainActivity.imgNativeAd != null) {
            imgFeedListener.mainActivity.imgNativeAd.destroy();
            imgFeedListener.mainActivity.loadImgFeed(imgFeedListener.leftMargin, imgFeedListener.topMargin);
            imgFeedListener.mainActivity.hideImgFeed();
        }
    }
}
