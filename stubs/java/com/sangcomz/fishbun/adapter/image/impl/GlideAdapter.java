/*
 * Stand-in for FishBun's Glide image adapter, which no registry here serves. The stand-in picker
 * draws no thumbnails, so it only names the adapter asked for.
 */
package com.sangcomz.fishbun.adapter.image.impl;

public class GlideAdapter {
}
