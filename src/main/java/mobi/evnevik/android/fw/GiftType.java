/*
 * Names the two gift kinds. GIFTView lower-cases each name to pick its picture file.
 */
package mobi.evnevik.android.fw;

/**
 * The kinds of gift: OPEN is shown as the session opens, GIFT waits behind the gift button.
 */
public enum GiftType {
    OPEN, GIFT
}
