package mobi.evnevik.android.metaldetect;

/**
 * View ids of the exit dialog. The values must match the built resource table, and changing one
 * here does not change the layout.
 */
public final class R$id {
    public static final int dialog_ex_btn_area = 0x7f0b000b;
    public static final int dialog_ex_btn_cancel = 0x7f0b000d;
    public static final int dialog_ex_btn_ok = 0x7f0b000c;
    public static final int dialog_ex_more_title = 0x7f0b000e;
    public static final int dialog_ex_title = 0x7f0b000a;
    public static final int dialog_ex_grid = 0x7f0b000f;
    public static final int dialog_ex_grid_item_image = 0x7f0b0010;
    public static final int dialog_ex_grid_item_text = 0x7f0b0011;
}
