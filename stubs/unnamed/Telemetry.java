package unnamed;

import androidx.lifecycle.MutableLiveData;

// Stands in for the analytics SDK: it sends nothing, and keeps only the consent state it is given.
public final class Telemetry {
    public static final Telemetry instance = new Telemetry();

    public final MutableLiveData<Boolean> consentState = new MutableLiveData<>();
}
