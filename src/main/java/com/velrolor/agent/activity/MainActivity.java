/*
 * Runs the app's main screen: a four-tab bottom bar where each tab shows its own fragment inside
 * one frame and sets the shared header title. onCreate injects the views and registers two local
 * broadcast receivers, one for the fault and maintain push actions and one for the offline action.
 * It then starts push work, wires the tab clicks and opens a first tab, chosen by whether the
 * session options contain the agent-service key. Each resume recounts the unhandled fault and
 * maintain records to decide the red dot on the service tab. Pressing back twice in a row is
 * needed to exit.
 */
package com.velrolor.agent.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.velrolor.agent.AppContext;
import com.velrolor.agent.R;
import com.velrolor.agent.fragment.CustomerFragment;
import com.velrolor.agent.fragment.HomeFragment;
import com.velrolor.agent.fragment.MeFragment;
import com.velrolor.agent.fragment.ServiceFragment;
import com.velrolor.agent.receiver.ForceOfflineBroadCastReceiver;
import com.velrolor.agent.receiver.push.type.PushRecord;
import com.velrolor.agent.receiver.push.type.PushRecordStore;
import com.velrolor.agent.receiver.push.type.PushType;
import com.velrolor.agent.util.ActivityInjector;
import com.velrolor.agent.util.AppManager;
import com.velrolor.agent.util.InjectView;

import java.util.Timer;

public class MainActivity extends FragmentActivity implements View.OnClickListener
{

    @InjectView(R.id.common_title_text)
    private TextView titleText;

    @InjectView(R.id.common_right_image)
    private ImageView rightImage;

    @InjectView(R.id.home_layout)
    private RelativeLayout homeLayout;

    @InjectView(R.id.service_layout)
    private RelativeLayout serviceLayout;

    @InjectView(R.id.customer_layout)
    private RelativeLayout customerLayout;

    @InjectView(R.id.me_layout)
    private RelativeLayout meLayout;

    @InjectView(R.id.home_image)
    private ImageView homeImage;

    @InjectView(R.id.service_image)
    private ImageView serviceImage;

    @InjectView(R.id.customer_image)
    private ImageView customerImage;

    @InjectView(R.id.me_image)
    private ImageView meImage;

    @InjectView(R.id.service_dott_tip)
    private ImageView serviceDotTip;

    /**
     * Each tab fragment stays null until its tab is first clicked. After that the same instance is
     * reused, so the tab keeps its state across switches.
     */
    private Fragment homeFragment;

    private Fragment serviceFragment;

    private Fragment customerFragment;

    private Fragment meFragment;

    /**
     * Holds the fragment now shown in the frame. It is null only until the first tab has been
     * selected.
     */
    private Fragment currentFragment;

    private LocalBroadcastManager broadcastManager;

    private ForceOfflineBroadCastReceiver offlineReceiver;

    private FaultMaintainReceiver messageReceiver;

    /**
     * Hides the old fragment instead of removing it, so views and state survive switching.
     * Example: with home shown, the first tap on service hides home and adds service; tapping home
     * again hides service and shows the already-added home. Passing the current fragment again
     * commits nothing.
     */
    private void switchFragment(Fragment to)
    {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // This branch is the first selection, made from onCreate, so there is nothing to hide.
        if (currentFragment == null)
        {
            transaction.add(R.id.frame_layout, to).commit();
        }
        else if (currentFragment != to)
        {
            // isAdded tells a first visit, which needs add, from a return visit, which only needs
            // show.
            if (!to.isAdded())
            {
                transaction.hide(currentFragment).add(R.id.frame_layout, to).commit();
            }
            else
            {
                transaction.hide(currentFragment).show(to).commit();
            }
        }
        // Recorded after the commit so the next switch knows which fragment to hide.
        currentFragment = to;
    }

    /**
     * Every tab branch of onClick calls this first and then highlights its own icon. Because the
     * right header image is hidden here, only the customer tab, which shows it again, leaves it
     * visible.
     */
    private void resetTabImages()
    {
        homeImage.setImageResource(R.drawable.home_normal);
        serviceImage.setImageResource(R.drawable.service_normal);
        customerImage.setImageResource(R.drawable.customer_normal);
        meImage.setImageResource(R.drawable.me_normal);
        rightImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Store keys are built from the session's agent id plus the push type, so each agent has its
     * own counts. Example: 2 unhandled fault records plus 0 maintain records gives 2, so the dot
     * shows; 0 plus 0 hides it with GONE, which frees its layout space. The method is
     * package-private so that classes in this package can ask for a recount.
     */
    final void updateServiceTip()
    {
        String agentId = AppContext.getSession().getAgentId();
        String faultKey = PushRecordStore.buildKey(agentId, PushType.FAULT);
        String maintainKey = PushRecordStore.buildKey(agentId, PushType.MAINTAIN);

        PushRecordStore<PushRecord> faultStore = new PushRecordStore<PushRecord>(faultKey, PushRecord.class);
        PushRecordStore<PushRecord> maintainStore = new PushRecordStore<PushRecord>(maintainKey, PushRecord.class);

        if (faultStore.countUnhandled() + maintainStore.countUnhandled() != 0)
        {
            serviceDotTip.setVisibility(View.VISIBLE);
        }
        else
        {
            serviceDotTip.setVisibility(View.GONE);
        }
    }

    /**
     * Static, so the flag is shared by every MainActivity instance. It is set on the first back
     * press, and while it stays true the next back press ends the app.
     */
    static Boolean exitPending = false;

    @Override
    public void onBackPressed()
    {
        // First press: set the flag, show a toast, and schedule ClearMainFlagTask with this
        // activity 2000 ms later on a new Timer thread.
        if (!exitPending)
        {
            exitPending = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer timer = new Timer();
            timer.schedule(new ClearMainFlagTask(this), 2000);
        }
        else
        {
            // Finishes every activity that AppManager tracks before System.exit ends the process.
            AppManager.finishAllActivities();
            System.exit(0);
        }
    }

    @Override
    public void onClick(View v)
    {
        // The four tab cases follow the same order: reset the icons, highlight this tab, create
        // the fragment on first use, switch to it, then set the title. The common_right_image case
        // is a separate action.
        switch (v.getId())
        {
            case R.id.home_layout:
            {
                resetTabImages();
                homeImage.setImageResource(R.drawable.home_press);
                if (homeFragment == null)
                {
                    homeFragment = new HomeFragment();
                }
                switchFragment(homeFragment);
                // Home reads its title string through getResources. The other tabs pass the
                // resource id to setText directly.
                titleText.setText(getResources().getString(R.string.app_name));
                break;
            }
            case R.id.service_layout:
            {
                resetTabImages();
                serviceImage.setImageResource(R.drawable.service_press);
                if (serviceFragment == null)
                {
                    serviceFragment = new ServiceFragment();
                }
                switchFragment(serviceFragment);
                titleText.setText(R.string.content_menu_service_title);
                break;
            }
            case R.id.customer_layout:
            {
                resetTabImages();
                customerImage.setImageResource(R.drawable.customer_press);
                if (customerFragment == null)
                {
                    customerFragment = new CustomerFragment();
                }
                switchFragment(customerFragment);
                titleText.setText(R.string.content_menu_customer_title);
                rightImage.setImageResource(R.drawable.activate);
                // The drawable id is stored as the tag so that a later click on the right image
                // can tell which action the icon currently stands for.
                rightImage.setTag(R.drawable.activate);
                rightImage.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.me_layout:
            {
                resetTabImages();
                meImage.setImageResource(R.drawable.me_press);
                if (meFragment == null)
                {
                    meFragment = new MeFragment();
                }
                switchFragment(meFragment);
                titleText.setText(R.string.content_menu_me_title);
                break;
            }
            case R.id.common_right_image:
            {
                // The tag is cast to Integer and unboxed before the compare. Only an icon whose
                // tag was set by the customer tab opens ActivateActivity.
                if (R.drawable.activate == (Integer) rightImage.getTag())
                {
                    Intent activateIntent = new Intent(this, ActivateActivity.class);
                    startActivity(activateIntent);
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppManager.addActivity(this);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // feature requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        // Injection needs the inflated layout, so it comes after setContentView. Every @InjectView
        // field is null until this line has run.
        ActivityInjector.of(this).inject();

        broadcastManager = LocalBroadcastManager.getInstance(this);

        messageReceiver = new FaultMaintainReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(PushType.FAULT.getAction());
        filter.addAction(PushType.MAINTAIN.getAction());
        // These receivers are registered with LocalBroadcastManager, so they only get broadcasts
        // sent through that in-app manager, not system-wide ones.
        broadcastManager.registerReceiver(messageReceiver, filter);

        IntentFilter offlineFilter = new IntentFilter();
        offlineFilter.addAction(PushType.OFFLINE.getAction());
        offlineReceiver = new ForceOfflineBroadCastReceiver();
        broadcastManager.registerReceiver(offlineReceiver, offlineFilter);

        AppContext.getInstance();
        // Starts the push service with the api_key value from the app's metadata.
        PushManager.startWork(this, 0, AppContext.getMetaData("api_key"));

        homeLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        customerLayout.setOnClickListener(this);
        meLayout.setOnClickListener(this);
        rightImage.setOnClickListener(this);

        // onClick is called directly to act as a tap, so the first tab gets the same icon,
        // fragment and title setup as a real click.
        if (AppContext.getSession().getOptions().get("F_AGENT_SERVICE") != null)
        {
            onClick(homeLayout);
        }
        else
        {
            // without the agent service feature only the service tab is shown
            homeLayout.setVisibility(View.GONE);
            customerLayout.setVisibility(View.GONE);
            onClick(serviceLayout);
        }
    }

    /**
     * Unregisters the same two receivers registered in onCreate and removes this activity from
     * AppManager's tracking.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        broadcastManager.unregisterReceiver(offlineReceiver);
        broadcastManager.unregisterReceiver(messageReceiver);
        AppManager.removeActivity(this);
    }

    /**
     * Recounting on every resume means records handled on other screens update the dot when the
     * user comes back.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        updateServiceTip();
    }
}
