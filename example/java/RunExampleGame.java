import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * Starts the example game under Robolectric (the host) with a phone that has one SIM. It asserts
 * nothing: `mvn -B -q -Pexample test` prints what each part reports.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExampleGame {

	@Test
	public void run() {
		ShadowTelephonyManager phone = Shadows.shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE));
		phone.setSimState(TelephonyManager.SIM_STATE_READY);
		phone.setSimOperator("46000");
		phone.setSimOperatorName("China Mobile");
		phone.setNetworkOperatorName("CMCC");
		Robolectric.buildActivity(ExampleGame.class).setup();
	}
}
