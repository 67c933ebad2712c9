/*
 * Holds the fixed list of apps that GameActivity.promptApp walks at startup. It checks each
 * entry's package against the installed packages and builds its dialog from the first one that is
 * missing.
 */
package com.dranotia.puzzle.plus2048.activity;

import com.dranotia.puzzle.plus2048.R;

/**
 * The order sets priority. promptApp offers the first entry whose package is not installed.
 */
public class MoreappData {
    /**
     * Each entry sets a name, an image, the dialog text and a package id. The package id serves
     * both the installed check and the store links built from it. The icon resource and background
     * colour are never set here, so they stay 0. Adding, removing or reordering entries changes
     * which app is offered, and an empty array means the dialog never shows.
     */
    public static More[] mores =
            new More[]{
            new More.Builder()
                    .setName("New 2048")
                    .setImgRes(R.drawable.new2048)
                    .setDis("New、funny and addictive 2048 block puzzle game, three game mode to challenge, Now link and download it? ")
                    .setUri("com.leogame.new2048")
                    .create() ,

                    new More.Builder()
                            .setName("Fake Call GirlFriend")
                            .setImgRes(R.drawable.fakecall)
                            .setDis("Funny Fake Call GirlFriend prank app make fun and fool your friend, Now link and download it? ")
                            .setUri("com.fakecall.callerid.girl")
                            .create() ,

                    new More.Builder()
                            .setName("Broken Screen Prank")
                            .setImgRes(R.drawable.broken1)
                            .setDis("Funny broken screen prank app, Now link and download it? ")
                            .setUri("com.brokenscreen.prank.free")
                            .create() ,

                    new More.Builder()
                            .setName("Electric Screen")
                            .setImgRes(R.drawable.electricscreen)
                            .setDis("Funny electric screen prank fool your friends,  Now link and download it? ")
                            .setUri("com.ares.lighting")
                            .create() ,


                    new More.Builder()
                            .setName("Scanner Prank")
                            .setImgRes(R.drawable.scannerprank)
                            .setDis("Funny fingerprint scanner prank fool your friends, Now link and download it? ")
                            .setUri("com.fingerprintscanner.prank")
                            .create() ,

                    new More.Builder()
                            .setName("Broken Screen")
                            .setImgRes(R.drawable.broken2)
                            .setDis("Funny broken screen prank app fool your friends,  Now link and download it? ")
                            .setUri("com.brokenscreen.prank.leogame2016")
                            .create()};
}
