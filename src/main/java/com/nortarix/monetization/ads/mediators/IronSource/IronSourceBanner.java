/*
 * Shows an IronSource banner inside a transparent PopupWindow placed at the bottom centre of the
 * activity's decor view. show(adBar) runs on the UI thread. It rebuilds the banner if the SDK
 * destroyed it, then hides it and starts a load through loadBanner. Next it resets the impression
 * flags, and showRegularBanner puts the banner into the popup and positions it. The listener that
 * loadBanner attaches turns SDK callbacks into lifecycle events and bridge reports. Screen size
 * and density are read lazily and cached, and destroy frees the SDK banner before dismissing the
 * popup.
 */
package com.nortarix.monetization.ads.mediators.IronSource;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nortarix.global_module.EAdType;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.FireBaseAnalytics;
import com.nortarix.monetization.ads.infrastructure.enums.AdEvents;
import com.nortarix.monetization.ads.infrastructure.enums.EFullAdLifeCycle;
import com.nortarix.monetization.ads.infrastructure.enums.EMediators;
import com.nortarix.monetization.ads.infrastructure.rootclasses.BannerAd;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBanner extends BannerAd
{
	public IronSourceBanner( Activity activity, AdsModule adsModule )
	{
		super( activity, adsModule );
	}

	/**
	 * The fixed 320dp banner width in pixels, used only to centre the popup; at density 2.0 it is
	 * 640 px.
	 */
	private int getWidth()
	{
		return dp( 320 );
	}

	@Override
	public void load()
	{
	}

	@Override
	public void onPause()
	{
	}

	@Override
	public void onResume()
	{
	}

	// banner size is SMART
	@Override
	public void create()
	{
		// Assigns a fresh layout to mBanner; show calls this again after the SDK destroys the old
		// one, and loadBanner then attaches a listener because it finds none.
		mBanner = IronSource.createBanner( getActivity(), ISBannerSize.SMART );
	}

	@Override
	public boolean hasPopUpWindow()
	{
		return getPopUpWindow() != null;
	}

	@Override
	public void createPopUpWindow()
	{
			// Wrap-content sizing lets the popup take the banner's size, and disabled clipping
			// lets it be placed at any x and y; showRegularBanner fills the empty LinearLayout.
			mPopupWindow          = new PopupWindow( getActivity() );
			// Fully transparent, so only the banner is visible.
			getPopUpWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
			getPopUpWindow().setWindowLayoutMode( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
			getPopUpWindow().setClippingEnabled( false );

			LinearLayout  layout = new LinearLayout( getActivity() );
			getPopUpWindow().setContentView( layout );
	}

	// dismisses the popup window holding the banner on the UI thread
	@Override
	public void remove( final Activity activity )
	{
		// dismissPopUp posts to the UI thread again; runOnUiThread called on the UI thread runs
		// the task at once, so there is no extra delay.
		activity.runOnUiThread( new Runnable()
		{
			public void run()
			{
				dismissPopUp( activity );
			}
		} );
	}

	@Override
	public void show()
	{
	}

	@Override
	public void show( ViewGroup adBar )
	{
		// All view work happens on the UI thread. The impression flags are reset on each call, so
		// onBannerAdLoaded can mark the impression for this showing.
		getActivity().runOnUiThread( new Runnable()
		{
			public void run()
			{
				// banner might get destroyed in the background
				if ( mBanner.isDestroyed() )
				{
					// Re-initialises the SDK banner unit with the app key from getAdUnitId before
					// a new layout is created.
					IronSource.init( getActivity(), getAdUnitId(), IronSource.AD_UNIT.BANNER );// enable ironSourceBanner
					create();
				}

				mBanner.setVisibility( View.INVISIBLE );// kept hidden until it is loaded
				mBanner.setEnabled(false);
				loadBanner();

				mIsNewBanner = true;
				mHasSentRegularBannerImpressionEvent = false;
				ViewGroup.MarginLayoutParams marginParams    = new ViewGroup.MarginLayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
				marginParams.setMargins( 0, 0, 0, 0 );

				// The popup is created on the first show and reused afterwards.
				if ( getPopUpWindow() == null )
				{
					createPopUpWindow();
				}
				ViewGroup content        = ( ViewGroup )getPopUpWindow().getContentView();

				// showRegularBanner ignores its second argument.
				showRegularBanner( marginParams, null, content, adBar );
			}
		} );
	}

	@Override
	public void refresh( ViewGroup adBar )
	{
	}

	/**
	 * True once the banner has been seen loaded while its popup was showing; each show resets it.
	 */
	private boolean mHasSentRegularBannerImpressionEvent;

	private  boolean mIsNewBanner;// if we didn't send regular impression yet

	/**
	 * Null until create runs, and show dereferences it without a check, so create must come first.
	 */
	private IronSourceBannerLayout mBanner;

	/**
	 * Cached display density; 0 means it has not been read yet.
	 */
	private float mDensity;

	// sets the banner listener once and requests a new banner
	private void loadBanner()
	{
		// A listener is attached only when none is set, so repeated loads keep the first one.
		if(mBanner.getBannerListener() == null)
		{
			mBanner.setBannerListener( new BannerListener() 
			{
				@Override
				public void onBannerAdClicked()
				{
					handleAdLifeCycle( EFullAdLifeCycle.CLICKED );
					AdsModule.sBridge.reportEventBannerTap( "ironSourceBanner" );
				}
				
				// Called after a banner has been loaded
				@Override
				public void onBannerAdLoaded()
				{
					handleAdLifeCycle( EFullAdLifeCycle.LOADED_SUCCESS );
					mBanner.setVisibility( View.VISIBLE );
					// The impression is marked only for a new banner whose popup is on screen and
					// that has not been counted yet.
					if ( hasPopUpWindow()
					&& mIsNewBanner
					&& ! mHasSentRegularBannerImpressionEvent
					&& getPopUpWindow().isShowing()
					)
					{
						mHasSentRegularBannerImpressionEvent = true;
					}
				}

				// if a banner has failed to load
				@Override
				public void onBannerAdLoadFailed( IronSourceError error )
				{
					setLoadFailReason( error.getErrorMessage() );
					handleAdLifeCycle( EFullAdLifeCycle.LOADED_FAIL );
					if ( mBanner != null )
					{
						mBanner.setVisibility( View.GONE );
					}
				}
				
				@Override
				public void onBannerAdLeftApplication()
				{
					// Leaving the app is reported to Firebase as a banner tap, separately from the
					// bridge tap report in onBannerAdClicked.
					Logger.logmsg( getLogTags(), getMediator().name() + " Banner ad left application" );
					FireBaseAnalytics.reportFireBaseRegularAdEvent(EAdType.BANNER, AdEvents.BANNER_TAP, getActivity() );
				}


				@Override
				public void onBannerAdScreenPresented()
				{
					handleAdLifeCycle( EFullAdLifeCycle.SHOW_SUCCESS );
					AdsModule.sBridge.reportEventBannerShown( "ironSourceBanner" );
				}

				@Override
				public void onBannerAdScreenDismissed()
				{
					handleAdLifeCycle( EFullAdLifeCycle.DISMISSED );
				}
			} );
		}

		Logger.logmsg( getLogTags(), getMediator().name() + " Loading banner, ad unit id is " + mBanner.getPlacementName() );
		IronSource.loadBanner( mBanner );
	}

	@Override
	public void destroy()
	{
		// mBanner keeps the destroyed layout afterwards, and show detects this through isDestroyed
		// and rebuilds it.
		getActivity().runOnUiThread( new Runnable()
		{
			public void run()
			{
				IronSource.destroyBanner( mBanner );
				IronSource.setLogListener( null );
				remove( getActivity() );
			}
		} );
	}

	/**
	 * The popup is dismissed first because PopupWindow.showAtLocation does nothing while the popup
	 * is already showing. removeAllViews detaches the banner from an earlier add, because addView
	 * rejects a view that still has a parent.
	 */
	private void showRegularBanner( ViewGroup.MarginLayoutParams adParams, Object dummyParameter, ViewGroup content, ViewGroup adBar )
	{
		mBanner.setVisibility(View.VISIBLE);
		mBanner.setEnabled(true);
		getPopUpWindow().dismiss();
		content.removeAllViews();
		content.addView( mBanner, adParams );

		int x = 0;
		// A width of 0 means the decor view is not laid out yet, so the banner is left-aligned.
		// For width 1080 at density 2.0, x = (1080 - 640) / 2 = 220.
		if( 0 == getScreenWidth() )// call back is probably late..
		{
			x = 0;
		}
		else
		{
			x = (getScreenWidth() - getWidth() ) / 2;
		}

		// With no gravity, x and y are measured from the top-left corner. For example, height 2340
		// and banner 150 give y = 2190, the bottom edge.
		getPopUpWindow().showAtLocation( adBar, Gravity.NO_GRAVITY, x, getScreenHeight() - getHeight() );
		getPopUpWindow().update();

		// Covers the case where loading finished before the popup was showing.
		if( isLoaded() )
		{
			mHasSentRegularBannerImpressionEvent = true ;
		}
	}

	private float getScreenDensity()
	{
		if( 0.0f == mDensity )
		{
			mDensity = getActivity().getResources().getDisplayMetrics().density; 
		}
		return mDensity;
	}

	private int dp( int dp )
	{
		// The cast truncates: at density 2.625, dp(50) is 131.25, which gives 131.
		return ( int )( getScreenDensity() * dp );
	}

	@Override
	public int getHeight()
	{
		// At density 2.0 and width 1080 px, 1080 <= 1440, so the height is dp(50) = 100 px.
		return ( getScreenWidth() <= dp( 720 ) ) ? dp( 50 )
												: dp( 90 );// 50dp when the screen width is at most 720dp, else 90dp
	}

	private int mScreenWidth;
	private int getScreenWidth()
	{
		// The width is re-read while it is not positive, since the decor view reports 0 before
		// layout; after that it is kept for the life of this object.
		if ( mScreenWidth <= 0 )
		{
			mScreenWidth = getActivity().getWindow().getDecorView().getWidth();
		}

		return mScreenWidth;
	}

	private int mScreenHeight;
	/**
	 * The height follows the same caching rule as getScreenWidth.
	 */
	private int getScreenHeight()
	{
		if ( mScreenHeight <= 0 )
		{
			mScreenHeight = getActivity().getWindow().getDecorView().getHeight();
		}

		return mScreenHeight;
	}

	private void dismissPopUp( final Activity activity )
	{
		// Nothing is dismissed once the activity's window is gone: Android closes its popups then.
		if ( activity.getWindow().getDecorView().isAttachedToWindow() )
		{
			activity.runOnUiThread( new Runnable()
			{
				@Override
				public void run()
				{
					// Checked inside the task because the popup may already be hidden or missing
					// when the task runs.
					if ( hasPopUpWindow() && ( getPopUpWindow().isShowing() ) )
					{
						getPopUpWindow().dismiss();
					}
				}
			} );
		}
	}

	@Override
	public EAdType getAdType()
	{
		return EAdType.BANNER;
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
			// The tags are set once, and only while logging is enabled; the base class's
			// getLogTags result is returned.
			if ( mLogTags == null )
			{
				String[] logTagsForBanner = { "MediatorIRSO", "banners_special", };
				mLogTags = logTagsForBanner;
			}
		}
		return super.getLogTags();
	}


	@Override
	public String getAdUnitId()
	{
		// The app key string resource, which is also passed to IronSource.init when the banner is
		// rebuilt.
		return getActivity().getString( R.string.iron_source_app_id );
	}
}
