// Stand-in for the device's IR emitter: Robolectric shadow of ConsumerIrManager that records transmits.
package stubs;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.*;

@Implements(ConsumerIrManager.class)
public class ShadowConsumerIrManager {
    @RealObject private ConsumerIrManager real;
    public static boolean present = true;
    public static final List<Transmit> transmits = new ArrayList<>();

    public static final class Transmit {
        public final int frequency;
        public final int[] pattern;
        Transmit(int f, int[] p) { frequency = f; pattern = p; }
    }

    @Implementation
    protected void __constructor__(Context context) {}

    /**
     * Answers from the static present flag instead of the device's IR hardware.
     */
    @Implementation
    protected boolean hasIrEmitter() {
        return present;
    }

    @Implementation
    protected void transmit(int carrierFrequency, int[] pattern) {
        transmits.add(new Transmit(carrierFrequency, pattern.clone()));
    }

    /**
     * One fixed 30000–60000 Hz range, not the device's own ranges.
     */
    @Implementation
    protected ConsumerIrManager.CarrierFrequencyRange[] getCarrierFrequencies() {
        return new ConsumerIrManager.CarrierFrequencyRange[] {real.new CarrierFrequencyRange(30000, 60000)};
    }

    @Resetter
    public static void reset() {
        transmits.clear();
        present = true;
    }
}
