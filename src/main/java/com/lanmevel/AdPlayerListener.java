/*
 * Callbacks without arguments, reporting that playback is prepared, complete or failed.
 */
package com.lanmevel;

public interface AdPlayerListener
{
    public void onComplete();
    public void onError();
    public void onPrepared();
}
