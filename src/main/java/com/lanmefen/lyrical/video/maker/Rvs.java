/*
 * Callback that receives the adapter position of a clicked item.
 */
package com.lanmefen.lyrical.video.maker;

public interface Rvs {

    void onclick(int position);
}
