/*
 * Platform interface for ads, the rating and quit prompts, store and social links, image sharing
 * and the storage directory.
 */
package com.pelsaza.stupidbirdfly.resolver;

/**
 * What the game asks of the platform it runs on. MainActivity implements it on Android; the
 * desktop start has none.
 */
public interface ActionResolver {

    void rateApp();

    void setBannerVisible(boolean visible);

    void promptRate();

    void promptQuit();

    void showInterstitial();

    void openMoreGames();

    void openFacebookPage();

    void shareImage();

    String prepareStorageDir();
}
