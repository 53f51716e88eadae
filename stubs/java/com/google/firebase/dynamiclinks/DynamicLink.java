/* Stand-in for Firebase Dynamic Links' DynamicLink (see FirebaseDynamicLinks): the builder makes
 * the link locally.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DynamicLink {

    private DynamicLink() {
    }

    public static final class Builder {
        private Uri link;
        private String domainUriPrefix;
        private AndroidParameters androidParameters;

        Builder() {
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            this.androidParameters = androidParameters;
            return this;
        }

        /**
         * Unlike Firebase, whose short link comes back from its servers once a network request
         * finishes, this task is already complete, and its link is the long form built below,
         * never shortened.
         */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            if (link == null || domainUriPrefix == null || domainUriPrefix.isEmpty()) {
                return Tasks.forException(new IllegalArgumentException("Link and domain prefix are required"));
            }
            String prefix = domainUriPrefix.startsWith("http") ? domainUriPrefix : "https://" + domainUriPrefix;
            Uri.Builder builder = Uri.parse(prefix).buildUpon().appendQueryParameter("link", link.toString());
            if (androidParameters != null && androidParameters.minimumVersion > 0) {
                builder.appendQueryParameter("amv", String.valueOf(androidParameters.minimumVersion));
            }
            final Uri shortLink = builder.build();
            return Tasks.forResult(() -> shortLink);
        }
    }

    public static final class AndroidParameters {
        private final int minimumVersion;

        private AndroidParameters(int minimumVersion) {
            this.minimumVersion = minimumVersion;
        }

        public static final class Builder {
            private int minimumVersion;

            public Builder() {
            }

            public Builder setMinimumVersion(int minimumVersion) {
                this.minimumVersion = minimumVersion;
                return this;
            }

            public AndroidParameters build() {
                return new AndroidParameters(minimumVersion);
            }
        }
    }
}
