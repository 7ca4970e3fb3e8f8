import android.app.Activity;
import android.os.Bundle;

import com.quararex.youni.dualsim.DualSimAgent;

/**
 * The example game: an Activity playing the host's part. It calls each part's front door as a game
 * would and prints what comes back.
 */
public class ExampleGame extends Activity {

	static void print(String line) {
		System.out.println("[example] " + line);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dualSim();
	}

	/** Dual-SIM helper: support, type and each slot's SIM and network facts. */
	void dualSim() {
		DualSimAgent agent = new DualSimAgent(this);
		print("dual SIM supported: " + agent.isSupportedDualSim() + ", type " + agent.getDualSimType());
		for (int slot = 0; slot < 2; slot++) {
			print("slot " + slot + ": state " + agent.getSimState(slot) + ", operator " + agent.getSimOperator(slot)
					+ " (" + agent.getSimOperatorName(slot) + "), network " + agent.getNetworkOperatorName(slot)
					+ ", type " + agent.getNetworkType(slot));
		}
	}
}
