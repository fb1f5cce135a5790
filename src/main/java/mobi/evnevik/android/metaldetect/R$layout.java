package mobi.evnevik.android.metaldetect;

/**
 * Exit dialog layout ids. These must match the built resource table.
 */
public final class R$layout {
    public static final int dialog_ex = 0x7f030001;
    
    public static final int dialog_ex_grid_item = 0x7f030002;
    public static final int dialog_ex_simple = 0x7f030003;
}
