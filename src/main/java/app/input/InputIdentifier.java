/*
 * Identifier made of a version string and a long id, converted to a c0_2 value by toProto.
 */
package app.input;

import encoded.strings.StringDecoder;

import com.google.android.libraries.play.games.internal.b_2;
import com.google.android.libraries.play.games.internal.c0_2;

public abstract class InputIdentifier {
    public static InputIdentifier create(String versionString, long uniqueId) {
        // A null version is replaced by StringDecoder.decode(1319), so the value class receives a
        // non-null string for equals and hashCode to use.
        if (versionString == null) {
            versionString = StringDecoder.decode(1319);
        }
        return new InputIdentifierValue(versionString, uniqueId);
    }

    public abstract long getUniqueId();

    public abstract String getVersionString();

    final c0_2 toProto() {
        b_2 identifierBuilder = c0_2.G();
        identifierBuilder.t(getVersionString());
        identifierBuilder.u(getUniqueId());
        return (c0_2) identifierBuilder.zzw();
    }
}
