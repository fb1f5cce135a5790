/*
 * Carries one key and value pair from ResourceManager.resolve. The key type is left open, so
 * callers read it back as a plain Object.
 */
package mobi.evnevik.android.fw.not;

import java.util.Map;

/**
 * The answer to a look-up: the key asked for and its value.
 */
public final class NotifyResult {

    private final Map.Entry<?, String> entry;

    public NotifyResult(Map.Entry<?, String> entry) {
        this.entry = entry;
    }

    public Map.Entry<?, String> getEntry() {
        return entry;
    }
}
