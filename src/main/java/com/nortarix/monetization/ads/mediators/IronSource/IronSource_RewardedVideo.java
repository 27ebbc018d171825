/*
 * Connects the IronSource LevelPlay rewarded-video API to the shared RewardedVideoAd lifecycle.
 * The constructor reports a video the SDK already holds and registers a cached listener. That
 * listener maps availability, show, reward and close callbacks to lifecycle events. The
 * constructor also sets the device's ANDROID_ID as the SDK user id, and checks the integration
 * when logging is on. load, canShow and show all ask the SDK for availability rather than the
 * local loaded flag, and show runs its SDK work on the UI thread.
 */
package com.nortarix.monetization.ads.mediators.IronSource;

import android.app.Activity;
import android.provider.Settings;

import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.global_module.EAdType;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.infrastructure.enums.EFullAdLifeCycle;
import com.nortarix.monetization.ads.infrastructure.enums.EMediators;
import com.nortarix.monetization.ads.infrastructure.rootclasses.RewardedVideoAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

public class IronSource_RewardedVideo extends RewardedVideoAd
{
	public IronSource_RewardedVideo( Activity activity, AdsModule adsModule )
	{
		super( activity, adsModule );

		// A video the SDK already holds is reported as loaded at once, and native code is told
		// that availability changed.
		if ( IronSource.isRewardedVideoAvailable() )
		{
			setIsLoaded( true );
			getICallBacksToCpp().callBackVideoAvailableChanged();
			AdsModule.onFinishedLoading( this, true, null );
			Logger.logmsg( getLogTags(), getLogMessageForLifeCycleEvent( EFullAdLifeCycle.LOADED_SUCCESS ) );
		}

		// The listener is created once and cached, so later calls return the same instance.
		IronSource.setLevelPlayRewardedVideoListener( getLevelPlayRvListener() );

		// the device's android id is used as the user id
		String userId = Settings.Secure.getString( getActivity().getApplicationContext().getContentResolver(), 
                												Settings.Secure.ANDROID_ID );
		// The user id is set in the constructor, before any load or show on this object.
		IronSource.setUserId( userId );
		Logger.logmsg( getLogTags(), "IronSource Rewarded Setting listener for ironSource Rewarded video" );

		// The integration check runs only with logging on; any exception is printed and caught, so
		// construction still completes.
		if ( Logger.isLoggingEnabled() )
		{
			try
			{
				IntegrationHelper.validateIntegration( getActivity() );
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}
		}
	}

	private LevelPlayRewardedVideoListener mLevelPlayRewardedVideoListener;

	private LevelPlayRewardedVideoListener getLevelPlayRvListener( )
	{
		if ( mLevelPlayRewardedVideoListener == null )
		{
			mLevelPlayRewardedVideoListener = new LevelPlayRewardedVideoListener()
			{
				@Override
				public void onAdAvailable( AdInfo adInfo )
				{
					handleAdLifeCycle( EFullAdLifeCycle.LOADED_SUCCESS );
				}

				@Override
				public void onAdUnavailable()
				{
					handleAdLifeCycle( EFullAdLifeCycle.LOADED_FAIL );
				}

				// Opening the ad counts as a successful show.
				@Override
				public void onAdOpened( AdInfo adInfo )
				{
					handleAdLifeCycle( EFullAdLifeCycle.SHOW_SUCCESS );
				}

				@Override
				public void onAdShowFailed( IronSourceError error, AdInfo adInfo )
				{
					setShowFailReason( error.getErrorMessage() );
					handleAdLifeCycle( EFullAdLifeCycle.SHOW_FAIL );
				}

				// The reward and the bridge's video-ended report come here, separately from
				// onAdClosed, which only reports the dismissal.
				@Override
				public void onAdRewarded( Placement placement, AdInfo adInfo )
				{
					handleAdLifeCycle( EFullAdLifeCycle.REWARDED );
					AdsModule.sBridge.reportVideoEnded( "IronSourceRV" );
				}

				@Override
				public void onAdClosed( AdInfo adInfo )
				{
					handleAdLifeCycle( EFullAdLifeCycle.DISMISSED );
					Logger.logmsg( getLogTags(), "IronSource Rewarded video ad closed" );
				}

				// Clicks produce no lifecycle event or report.
				@Override
				public void onAdClicked( Placement placement, AdInfo adInfo )
				{
				}
			};
		}

		return mLevelPlayRewardedVideoListener;
	}

	@Override
	public boolean canShow()
	{
		// Asks the SDK directly instead of the local loaded flag.
		return IronSource.isRewardedVideoAvailable();
	}

	@Override
	public void destroy()
	{
		IronSource.setLevelPlayRewardedVideoListener( null );
	}

	@Override
	public EAdType getAdType()
	{
		return EAdType.VIDEO;
	}

	@Override
	public EMediators getMediator()
	{
		return EMediators.IRONSOURCE;
	}

	@Override
	public String[] getLogTags()
	{
		if ( Logger.isLoggingEnabled() )
		{
			if ( mLogTags == null )
			{
				String[] logTags =     {
										"MediatorIRSO",
										"Rewarded_Videos",
				};
				mLogTags = logTags;
			}
		}
		return super.getLogTags();
	}

	@Override
	public boolean hasRewardedVideoListenerInterface()
	{
		return getICallBacksToCpp() != null;
	}

	@Override
	public void load()
	{
		// Unlike the interstitial, load checks the SDK's availability, so a video the SDK already
		// holds is not requested again.
		if ( ! IronSource.isRewardedVideoAvailable() )
		{
			IronSource.loadRewardedVideo();
			Logger.logmsg( getLogTags(), "IronSource loading video" );
		}

		else
		{
			Logger.logmsg( getLogTags(), "IronSource calling to load video but it is already loaded" );
		}
	}

	@Override
	public void onPause()
	{
		
		
	}

	@Override
	public void onResume()
	{
		
	}

	@Override
	public void show()
	{
		if ( ! isShowing() )
		{
			Runnable showTask = new Runnable()
			{
				@Override
				public void run()
				{
					// Availability is checked again inside the task because it can change between
					// the post and the run. CrossPromotion is notified before the SDK show, and
					// the bridge report follows it.
					if ( IronSource.isRewardedVideoAvailable() )
					{
						CrossPromotion.nativeOpened();
						IronSource.showRewardedVideo();
						AdsModule.sBridge.reportVideoStarted( "IronSourceRV" );
					}
					else
					{
						// Without a callback interface, the failed show produces no lifecycle
						// event.
						if ( hasRewardedVideoListenerInterface() )
						{
							handleAdLifeCycle( EFullAdLifeCycle.GENERAL_ERROR, "Tried to show video but it is not loaded" );
						}
					}
				}
			};
			getActivity().runOnUiThread( showTask );
		}
		else
		{
			handleAdLifeCycle( EFullAdLifeCycle.GENERAL_ERROR, "Tried to show video but it is already showing" );
		}
	}

	@Override public String getAdUnitId()
	{
		return getActivity().getString( R.string.iron_source_app_id );
	}
}
