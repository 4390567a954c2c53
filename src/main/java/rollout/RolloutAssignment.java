/*
 * Holds one rollout assignment: rollout, variant, parameter key and value, plus a template
 * version. Equality and hashing use all five fields, so equal assignments also hash equally.
 * toString lists every field with its name.
 */
package rollout;

import util.TextFormatter;

public final class RolloutAssignment extends EventItem {

    public final String rolloutId;
    public final String variantId;
    public final String parameterKey;
    public final String parameterValue;
    public final long templateVersion;

    public RolloutAssignment(String rolloutId, String variantId, String parameterKey, String parameterValue, long templateVersion) {
        this.rolloutId = rolloutId;
        this.variantId = variantId;
        this.parameterKey = parameterKey;
        this.parameterValue = parameterValue;
        this.templateVersion = templateVersion;
    }

    @Override
    public final String toString() {
        // TextFormatter appends the long version and the closing brace, then builds the string.
        return TextFormatter.appendAndBuild(new StringBuilder("RolloutAssignment{rolloutId=").append(this.rolloutId).append(", variantId=").append(this.variantId).append(", parameterKey=").append(this.parameterKey).append(", parameterValue=").append(this.parameterValue).append(", templateVersion="), this.templateVersion, "}");
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof EventItem) {
            // The cast is to RolloutAssignment even though the check is for EventItem, so string
            // fields are compared with equals and the version with ==.
            RolloutAssignment rolloutAssignment = (RolloutAssignment) ((EventItem) obj);
            return this.rolloutId.equals(rolloutAssignment.rolloutId) && this.variantId.equals(rolloutAssignment.variantId) && this.parameterKey.equals(rolloutAssignment.parameterKey) && this.parameterValue.equals(rolloutAssignment.parameterValue) && this.templateVersion == rolloutAssignment.templateVersion;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long version = this.templateVersion;
        // Each field hash is XORed in and multiplied by 1000003; the long version is folded into
        // an int by XORing its high and low 32 bits, so version 1 adds 1.
        return ((((((((this.rolloutId.hashCode() ^ 1000003) * 1000003) ^ this.variantId.hashCode()) * 1000003) ^ this.parameterKey.hashCode()) * 1000003) ^ this.parameterValue.hashCode()) * 1000003) ^ ((int) (version ^ (version >>> 32)));
    }
}
