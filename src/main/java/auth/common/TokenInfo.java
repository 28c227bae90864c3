/*
 * An immutable holder for a token's name, value and enabled flag, readable within this package
 * through its getters.
 */
package auth.common;

public final class TokenInfo
{

    private final boolean enabled;
    private final String name;
    private final String value;

    public TokenInfo(String name, String value, boolean extended, int itemData, boolean enabled)
    {
        this.name = name;
        this.value = value;
        this.enabled = enabled;
    }

    final String getName() {
        return this.name;
    }

    final String getValue() {
        return this.value;
    }

    final boolean isEnabled() {
        return this.enabled;
    }
}
