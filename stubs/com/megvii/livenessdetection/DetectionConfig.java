// Stand-in for the Megvii liveness SDK's detector settings (com.megvii.livenessdetection.DetectionConfig),
// which no registry serves. The app only builds the defaults.
package com.megvii.livenessdetection;

public class DetectionConfig {

    private DetectionConfig() {
    }

    public static class Builder {
        public DetectionConfig build() {
            return new DetectionConfig();
        }
    }
}
