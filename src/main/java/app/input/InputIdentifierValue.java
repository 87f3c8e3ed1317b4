/*
 * Value implementation of InputIdentifier whose equality and hash cover both the version string
 * and the id.
 */
package app.input;

final class InputIdentifierValue extends InputIdentifier {
    private final String versionString;
    private final long uniqueId;

    /**
     * Neither argument is checked here. versionString must be non-null because equals and hashCode
     * call methods on it, and InputIdentifier.create makes sure of that.
     */
    InputIdentifierValue(String versionString, long uniqueId) {
        this.versionString = versionString;
        this.uniqueId = uniqueId;
    }

    @Override // app.input.InputIdentifier
    public long getUniqueId() {
        return this.uniqueId;
    }

    @Override // app.input.InputIdentifier
    public String getVersionString() {
        return this.versionString;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof InputIdentifier) {
            InputIdentifier inputIdentifier = (InputIdentifier) obj;
            if (this.versionString.equals(inputIdentifier.getVersionString()) && this.uniqueId == inputIdentifier.getUniqueId()) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        int versionHash = this.versionString.hashCode();
        long uniqueId = this.uniqueId;
        // The long id is folded by XORing its high 32 bits into its low 32 bits before the int
        // cast, as Long.hashCode does; for example, 0x100000002 folds to 1 ^ 2 = 3.
        return ((versionHash ^ 1000003) * 1000003) ^ ((int) (uniqueId ^ (uniqueId >>> 32)));
    }

    public final String toString() {
        return "InputIdentifier{versionString=" + this.versionString + ", uniqueId=" + this.uniqueId + "}";
    }
}
