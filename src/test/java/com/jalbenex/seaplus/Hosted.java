package com.jalbenex.seaplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.jalbenex.seaplus.base.sdk.impl.Resources;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.PaymentServers;

/** A test in the SDK's host: an Activity, the server stand-ins and a listener that keeps the outcome. */
@RunWith(RobolectricTestRunner.class)
public abstract class Hosted {
	protected Activity mActivity;
	protected Recorder mRecorder = new Recorder();

	@Before
	public void setUpHost() throws Exception {
		PaymentServers.start();
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** pBuild throws IllegalArgumentException with the text pIndex. */
	protected static void assertBuildThrows(int pIndex, Runnable pBuild) {
		try {
			pBuild.run();
			fail("no exception for " + pIndex);
		} catch (IllegalArgumentException e) {
			assertEquals(Resources.getString(pIndex), e.getMessage());
		}
	}
}
