/*
 * Immutable value of a topic's taxonomy version, model version and code; equality, hashing and
 * text all use all three fields.
 */
package topics;

import app.util.HelpersKt;

import text.StringBuilderHelper;

public final class Topic {
    public final long taxonomyVersion;
    public final long modelVersion;
    public final int topicCode;

    public Topic(long taxonomyVersion, long modelVersion, int topicCode) {
        this.taxonomyVersion = taxonomyVersion;
        this.modelVersion = modelVersion;
        this.topicCode = topicCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Topic)) {
            return false;
        }
        Topic topic = (Topic) obj;
        return this.taxonomyVersion == topic.taxonomyVersion && this.modelVersion == topic.modelVersion && this.topicCode == topic.topicCode;
    }

    @Override
    public final int hashCode() {
        // Every field that equals compares also feeds the hash, so equal topics hash alike.
        return Integer.hashCode(this.topicCode) + HelpersKt.combineHash(this.modelVersion, Long.hashCode(this.taxonomyVersion) * 31, 31);
    }

    @Override
    public final String toString() {
        // For versions 2 and 5 the built text starts "TaxonomyVersion=2, ModelVersion=5,
        // TopicCode="; topicCode and " }" go to the helper along with it.
        return com.google.android.gms.internal.mlkit_common.a_2.j("Topic { ", StringBuilderHelper.appendAndBuild(new StringBuilder("TaxonomyVersion=").append(this.taxonomyVersion).append(", ModelVersion=").append(this.modelVersion).append(", TopicCode="), this.topicCode, " }"));
    }
}
