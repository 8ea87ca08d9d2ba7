/*
 * Stand-in for the NGA ad SDK's dislike callback (newer API).
 */
package cn.sirius.nga.dislike;

public interface NGAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
