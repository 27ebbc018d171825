/*
 * Connects the IronSource LevelPlay interstitial API to the shared InterstitialAd lifecycle. The
 * constructor first reports an interstitial the SDK already holds as loaded. It then registers a
 * listener that maps each SDK callback to a lifecycle event, with bridge reports for shows and
 * taps. load asks the SDK for an interstitial only when the local loaded flag is false. show posts
 * the SDK show and the base show to the UI thread unless one is already showing.
 */
package com.nortarix.monetization.ads.mediators.IronSource;

import android.app.Activity;

import com.nortarix.global_module.EAdType;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.infrastructure.enums.EFullAdLifeCycle;
import com.nortarix.monetization.ads.infrastructure.enums.EMediators;
import com.nortarix.monetization.ads.infrastructure.rootclasses.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

public class IronSourceInterstitial extends InterstitialAd
{

	public IronSourceInterstitial( Activity activity, AdsModule adsModule )
	{
		super( activity, adsModule );

		// An interstitial the SDK already holds is reported as loaded at once, without waiting for
		// a listener callback.
		if ( IronSource.isInterstitialReady() )
		{
			setIsLoaded( true );
			AdsModule.onFinishedLoading( this, true, getLoadFailReason() );
			Logger.logmsg( getLogTags(), getLogMessageForLifeCycleEvent( EFullAdLifeCycle.LOADED_SUCCESS ) );
		}

		// The SDK keeps a single LevelPlay interstitial listener, so this registration replaces
		// any earlier one.
		IronSource.setLevelPlayInterstitialListener( new LevelPlayInterstitialListener()
		{
			@Override
			public void onAdReady( AdInfo adInfo )
			{
				handleAdLifeCycle( EFullAdLifeCycle.LOADED_SUCCESS );
			}

			@Override
			public void onAdLoadFailed( IronSourceError error )
			{
				setLoadFailReason(error.getErrorMessage());
				handleAdLifeCycle( EFullAdLifeCycle.LOADED_FAIL );
			}

			// Show success is reported from onAdShowSucceeded, not here.
			@Override
			public void onAdOpened( AdInfo adInfo )
			{
			}

			@Override
			public void onAdShowSucceeded( AdInfo adInfo )
			{
				handleAdLifeCycle( EFullAdLifeCycle.SHOW_SUCCESS );
				AdsModule.sBridge.reportEventInterstitialShown("ironSourceInter");
			}

			@Override
			public void onAdShowFailed( IronSourceError error, AdInfo adInfo )
			{
				setShowFailReason( error.getErrorMessage() );
				handleAdLifeCycle( EFullAdLifeCycle.SHOW_FAIL );
			}

			@Override
			public void onAdClicked( AdInfo adInfo )
			{
				AdsModule.sBridge.reportEventInterstitialTap( "ironSourceInter" );
				handleAdLifeCycle( EFullAdLifeCycle.CLICKED );
			}

			@Override
			public void onAdClosed( AdInfo adInfo )
			{
				handleAdLifeCycle( EFullAdLifeCycle.DISMISSED );
			}
		});

		Logger.logmsg( getLogTags(), "Initializing IronSource with interstitial" );
	}

	@Override
	public void load()
	{
		// This uses the local loaded flag, not IronSource.isInterstitialReady.
		if ( isLoaded() )
		{
			Logger.logmsg( getLogTags(), "Got a call to load but it's already loaded" );
		}
		else
		{
			setIsLoading( true );
			Logger.logmsg( getLogTags(), "Loading interstitial now" );
			IronSource.loadInterstitial();
		}
	}

	@Override
	public EAdType getAdType()
	{
		return EAdType.INTERSTITIAL;
	}

	@Override
	public void onPause()
	{
		
	}

	@Override
	public void show()
	{
		// Both calls run on the UI thread, with the SDK show before the base class's show.
		if ( ! isShowing() )
		{
			Runnable showTask = new Runnable()
			{
				@Override
				public void run()
				{
					IronSource.showInterstitial();
					IronSourceInterstitial.super.show();
				}
			};
			getActivity().runOnUiThread( showTask );
		}
		else
		{
			handleAdLifeCycle( EFullAdLifeCycle.GENERAL_ERROR, "Tried to show interstitial but it is already showing" );
		}
	}

	@Override
	public void onResume()
	{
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
				String[] logTagsForInterstitial =  {
												"MediatorIRSO",
												"nortarix_inter_on_start",
												Logger.INTER_EXIT,
				};
				mLogTags = logTagsForInterstitial;
			}
		}
		return super.getLogTags();
	}

	@Override
	public boolean hasInterstitialInterface()
	{
		// True when a native callback interface is attached.
		return getICallBacksToCpp() != null;
	}

	@Override
	public void destroy()
	{
		// Clears the SDK's plain and demand-only interstitial listeners and its log listener.
		IronSource.setInterstitialListener( null );
		IronSource.setISDemandOnlyInterstitialListener( null );
		IronSource.setLogListener( null );
	}

	@Override
	public String getAdUnitId()
	{
		return getActivity().getString( R.string.iron_source_app_id );
	}
}
