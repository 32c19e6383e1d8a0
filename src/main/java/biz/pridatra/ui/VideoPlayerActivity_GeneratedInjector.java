/*
 * Declares the single call through which a component fills a VideoPlayerActivity's members.
 */
package biz.pridatra.ui;

public interface VideoPlayerActivity_GeneratedInjector {
  void injectVideoPlayerActivity(VideoPlayerActivity videoPlayerActivity);
}
