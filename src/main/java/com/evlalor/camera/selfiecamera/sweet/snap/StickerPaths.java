/*
 * Builds asset path strings for the built-in sticker packs, each keyed by a negative STICKER_
 * code. getStickerPaths maps a code to a folder and image count, then expands them with
 * buildStickerPaths. getStickerPreviewPath maps the same code to one preview image. Every path
 * starts with the local_resource_root string, read through SelfieApplication, so the application
 * instance must exist first. Folder and preview names are the code's absolute value, zero-padded
 * to two digits for -1 to -9.
 */
package com.evlalor.camera.selfiecamera.sweet.snap;

public class StickerPaths {

    /**
     * Returns one pack's image paths in order. An unknown code leaves count 0 and folder null,
     * giving an empty array, because nothing gets formatted when count is 0.
     */
    public static String[] getStickerPaths(int code) {
        int count = 0;
        String imgName = null;
        // Each case sets a folder and the image count inside it; a new pack needs a constant, a
        // case here and a matching case in getStickerPreviewPath.
        switch (code) {
            case STICKER_1:
                imgName = "01";
                // For example, STICKER_1 yields 31 paths, 01.png through 31.png, in folder "01".
                count = 31;
                break;
            case STICKER_2:
                imgName = "02";
                // The largest count here, so every file number stays within two digits.
                count = 66;
                break;
            case STICKER_3:
                imgName = "03";
                count = 59;
                break;
            case STICKER_4:
                imgName = "04";
                count = 30;
                break;
            case STICKER_5:
                imgName = "05";
                count = 15;
                break;
            case STICKER_6:
                imgName = "06";
                count = 6;
                break;
            case STICKER_7:
                imgName = "07";
                count = 15;
                break;
            case STICKER_8:
                imgName = "08";
                count = 16;
                break;
            case STICKER_9:
                imgName = "09";
                count = 23;
                break;
            case STICKER_10:
                imgName = "10";
                count = 17;
                break;
            case STICKER_11:
                imgName = "11";
                count = 16;
                break;
            case STICKER_12:
                imgName = "12";
                count = 9;
                break;
            case STICKER_13:
                imgName = "13";
                count = 20;
                break;
            case STICKER_14:
                imgName = "14";
                count = 29;
                break;
            case STICKER_15:
                imgName = "15";
                count = 15;
                break;
            case STICKER_16:
                imgName = "16";
                count = 10;
                break;
            case STICKER_17:
                imgName = "17";
                count = 7;
                break;
            case STICKER_18:
                imgName = "18";
                count = 13;
                break;
            case STICKER_19:
                imgName = "19";
                count = 11;
                break;
            case STICKER_20:
                imgName = "20";
                count = 14;
                break;
            case STICKER_21:
                imgName = "21";
                count = 14;
                break;
            case STICKER_22:
                imgName = "22";
                count = 11;
                break;
            case STICKER_23:
                imgName = "23";
                count = 21;
                break;
            case STICKER_24:
                imgName = "24";
                count = 14;
                break;
            case STICKER_25:
                imgName = "25";
                count = 26;
                break;
            case STICKER_26:
                imgName = "26";
                count = 20;
                break;
            // These three use the full ten-digit value as both folder and preview name.
            case STICKER_2015111201:
                imgName = "2015111201";
                count = 14;
                break;
            case STICKER_2015111202:
                imgName = "2015111202";
                count = 14;
                break;
            case STICKER_2015111203:
                imgName = "2015111203";
                count = 13;
                break;
        }
        return buildStickerPaths(count, imgName);
    }

    /**
     * Yields count paths of the form root + prefix + "<folder>/<NN>.png" for numbers 1 to count.
     * With count 3 and folder "05", they end in "05/01.png", "05/02.png" and "05/03.png". A count
     * of 0 returns an empty array, and a negative count throws NegativeArraySizeException.
     */
    public static String[] buildStickerPaths(int count, String folder) {
        String[] paths = new String[count];
        int number;
        String sourceName;
        String imgPath = "sticker/bestme/%s/%s";
        // The root is joined with no separator added, so any slash before the sticker prefix must
        // come from the resource value.
        imgPath = getResourceRoot() + imgPath;
        for (int i = 0; i < paths.length; i++) {
            number = i + 1;
            StringBuilder temp = new StringBuilder();
            // Only one-digit numbers are padded; 10 through 99 already print two digits.
            if (number < 10) {
                temp.append(0);
            }
            temp.append(number).append(".png");

            sourceName = temp.toString();
            String path = String.format(imgPath, folder, sourceName);
            paths[i] = path;
        }
        return paths;
    }


    /**
     * Returns the preview image for a pack code, such as ".../preview/07.png" for STICKER_7. An
     * unknown code returns null, though the resource root is still read first.
     */
    public static String getStickerPreviewPath(int code) {
        String result = null;
        String imgPath = "sticker/bestme/preview/%s";
        imgPath = getResourceRoot() + imgPath;
        switch (code) {
            case STICKER_1:
                result = String.format(imgPath, "01.png");
                break;
            case STICKER_2:
                result = String.format(imgPath, "02.png");
                break;
            case STICKER_3:
                result = String.format(imgPath, "03.png");
                break;
            case STICKER_4:
                result = String.format(imgPath, "04.png");
                break;
            case STICKER_5:
                result = String.format(imgPath, "05.png");
                break;
            case STICKER_6:
                result = String.format(imgPath, "06.png");
                break;
            case STICKER_7:
                result = String.format(imgPath, "07.png");
                break;
            case STICKER_8:
                result = String.format(imgPath, "08.png");
                break;
            case STICKER_9:
                result = String.format(imgPath, "09.png");
                break;
            case STICKER_10:
                result = String.format(imgPath, "10.png");
                break;
            case STICKER_11:
                result = String.format(imgPath, "11.png");
                break;
            case STICKER_12:
                result = String.format(imgPath, "12.png");
                break;
            case STICKER_13:
                result = String.format(imgPath, "13.png");
                break;
            case STICKER_14:
                result = String.format(imgPath, "14.png");
                break;
            case STICKER_15:
                result = String.format(imgPath, "15.png");
                break;
            case STICKER_16:
                result = String.format(imgPath, "16.png");
                break;
            case STICKER_17:
                result = String.format(imgPath, "17.png");
                break;
            case STICKER_18:
                result = String.format(imgPath, "18.png");
                break;
            case STICKER_19:
                result = String.format(imgPath, "19.png");
                break;
            case STICKER_20:
                result = String.format(imgPath, "20.png");
                break;
            case STICKER_21:
                result = String.format(imgPath, "21.png");
                break;
            case STICKER_22:
                result = String.format(imgPath, "22.png");
                break;
            case STICKER_23:
                result = String.format(imgPath, "23.png");
                break;
            case STICKER_24:
                result = String.format(imgPath, "24.png");
                break;
            case STICKER_25:
                result = String.format(imgPath, "25.png");
                break;
            case STICKER_26:
                result = String.format(imgPath, "26.png");
                break;
            case STICKER_2015111201:
                result = String.format(imgPath, "2015111201.png");
                break;
            case STICKER_2015111202:
                result = String.format(imgPath, "2015111202.png");
                break;
            case STICKER_2015111203:
                result = String.format(imgPath, "2015111203.png");
                break;
        }
        return result;
    }

    /**
     * Reads through the application singleton, so callers need no Context of their own.
     */
    private static String getResourceRoot() {
        return SelfieApplication.getInstance().getString(R.string.local_resource_root);
    }

    /**
     * Codes -1 to -26 map to folders "01" to "26"; values must stay distinct, since Java rejects
     * duplicate case labels.
     */
    public static final int STICKER_1 = -1;
    public static final int STICKER_2 = -2;
    public static final int STICKER_3 = -3;
    public static final int STICKER_4 = -4;
    public static final int STICKER_5 = -5;
    public static final int STICKER_6 = -6;
    public static final int STICKER_7 = -7;
    public static final int STICKER_8 = -8;
    public static final int STICKER_9 = -9;
    public static final int STICKER_10 = -10;
    public static final int STICKER_11 = -11;
    public static final int STICKER_12 = -12;
    public static final int STICKER_13 = -13;
    public static final int STICKER_14 = -14;
    public static final int STICKER_15 = -15;
    public static final int STICKER_16 = -16;
    public static final int STICKER_17 = -17;
    public static final int STICKER_18 = -18;
    public static final int STICKER_19 = -19;
    public static final int STICKER_20 = -20;
    public static final int STICKER_21 = -21;
    public static final int STICKER_22 = -22;
    public static final int STICKER_23 = -23;
    public static final int STICKER_24 = -24;
    public static final int STICKER_25 = -25;
    public static final int STICKER_26 = -26;
    public static final int STICKER_2015111201 = -2015111201;
    public static final int STICKER_2015111202 = -2015111202;
    public static final int STICKER_2015111203 = -2015111203;
}
