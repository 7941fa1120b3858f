/*
 * Forwards a click on the listened view to MBridgeVideoView's static callback, tagged with the
 * event name video_play_click.
 */
package com.mbridge.msdk.video.module;

import android.view.View;

import com.mbridge.msdk.widget.ViewClickListener;

final class PlayClickListener
  extends ViewClickListener
{
  /**
   * Used only to reach its videoView when a click arrives.
   */
  final VideoViewClickHandler handler;
  
  PlayClickListener(VideoViewClickHandler handler)
  {
    this.handler = handler;
  }
  
  // Reports the play click to the owning video view.
  @Override
  protected final void onViewClick(View view)
  {
    MBridgeVideoView.videoClickCallBack(this.handler.videoView, "video_play_click");
  }
}
