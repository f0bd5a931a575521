/*
 * Connects a MainViewModel to the main screen's views. It reads twenty-five observable values from
 * the model and writes them into text, colour, visibility, adapter, progress and image properties,
 * and it routes five view clicks back to model methods. Change tracking uses one long bitmask,
 * mDirtyFlags. Each observed source n sets bit n when it reports a change, setViewModel sets bit
 * 25 and invalidateAll sets bit 26. executeBindings takes and clears that mask under the object
 * lock, then re-reads and re-registers only the sources whose bits are set, and updates only the
 * views whose mask matches, so each value's read mask and apply mask must stay paired.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.ui.binding.BindingAdaptersKt;
import callback.ClickHandler;
import de.sollatec.kitu.model.Player;
import de.sollatec.kitu.ui.main.MainViewModel;
import de.sollatec.kitu.ui.treasuremap.widgets.ProgressView;
import de.hdodenhof.circleimageview.CircleImageView;
import adapter.ListItemModel;
import app.navigation.OptionsItemConfig;

/**
 * Implements ClickHandler.Listener so that each of the five ClickHandler callbacks created in the
 * constructor can route its click back to onClick with its own source id.
 */
public class ActivityMainBinding extends MainActivityBinding implements ClickHandler.Listener {

    /**
     * Stays null, so mapBindings gets no included layouts to expand into this binding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // views that only carry an id and are not bound
        sViewsWithIds = new SparseIntArray();
        // Indices 20 to 24 come after the bound views 0 to 19 and fall within the 25 slots that
        // the public constructor asks mapBindings for. The private constructor reads these views
        // back out of the same indices, for example index 24 as the Guideline and index 20 as the
        // first ImageView argument.
        sViewsWithIds.put(de.sollatec.kitu.R.id.activity_main__background, 20);
        sViewsWithIds.put(de.sollatec.kitu.R.id.activity_main_content, 21);
        sViewsWithIds.put(de.sollatec.kitu.R.id.toolbar_helper, 22);
        sViewsWithIds.put(de.sollatec.kitu.R.id.statusBarBackground, 23);
        sViewsWithIds.put(de.sollatec.kitu.R.id.guideLine, 24);
    }
    // views
    private final TextView titleView;
    /**
     * titleView and subtitleView are taken from bindings[14] and bindings[19]. They are the two
     * bound views that are not passed to the superclass constructor.
     */
    private final TextView subtitleView;
    // listeners
    private final View.OnClickListener mCallback5;
    /**
     * Each callback is a ClickHandler built with the number in its field name as source id, 1 to
     * 5. A click on its view reaches onClick, whose switch picks the view-model method for that
     * id.
     */
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    /**
     * Resolves the root's views into a 25-slot array first, so that the private constructor can
     * cast each slot to its view type.
     */
    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * The argument order passed to super must match the superclass constructor, and each index
     * must match the slot that mapBindings filled for that view. A wrong index would fail the cast
     * with ClassCastException or bind the wrong view.
     */
    private ActivityMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 25
            , (ImageView) bindings[20]
            , (FrameLayout) bindings[21]
            , (BottomNavigationView) bindings[17]
            , (FrameLayout) bindings[16]
            , (Guideline) bindings[24]
            , (FrameLayout) bindings[15]
            , (ProgressBar) bindings[18]
            , (ConstraintLayout) bindings[0]
            , (View) bindings[23]
            , (TextView) bindings[13]
            , (ConstraintLayout) bindings[12]
            , (CircleImageView) bindings[5]
            , (ImageButton) bindings[4]
            , (ImageView) bindings[11]
            , (FrameLayout) bindings[3]
            , (View) bindings[22]
            , (ProgressView) bindings[9]
            , (ImageButton) bindings[7]
            , (ImageButton) bindings[8]
            , (FrameLayout) bindings[1]
            , (RecyclerView) bindings[10]
            , (TextView) bindings[6]
            , (ConstraintLayout) bindings[2]
        );
        // Tags are cleared only on the bound views taken from indices 0 to 19. The views at
        // indices 20 to 24 are found by id and are left alone here.
        this.bottomNavigation.setTag(null);
        this.fragmentContainer.setTag(null);
        this.overlayFrame.setTag(null);
        this.titleView = (TextView) bindings[14];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[19];
        this.subtitleView.setTag(null);
        this.progressBar.setTag(null);
        this.headerLayout.setTag(null);
        this.titleText.setTag(null);
        this.footerLayout.setTag(null);
        this.profileImage.setTag(null);
        this.profileButton.setTag(null);
        this.iconImage.setTag(null);
        this.progressFrame.setTag(null);
        this.treasureProgress.setTag(null);
        this.backButton.setTag(null);
        this.helpButton.setTag(null);
        this.mapContainer.setTag(null);
        this.itemList.setTag(null);
        this.subtitleText.setTag(null);
        this.bottomSheet.setTag(null);
        // setRootTag links the root view back to this binding object.
        setRootTag(root);
        // listeners
        mCallback5 = new ClickHandler(this, 5);
        mCallback3 = new ClickHandler(this, 3);
        mCallback4 = new ClickHandler(this, 4);
        mCallback1 = new ClickHandler(this, 1);
        mCallback2 = new ClickHandler(this, 2);
        // Runs last so that the pass it schedules, which attaches the click listeners under bit
        // 26, finds all five callbacks and every view field already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces any pending bits with bit 26 alone. This also overwrites the all-ones starting
        // value of mDirtyFlags when the constructor calls this method. Every source block and
        // every view update in executeBindings includes bit 26 in its mask, so one pass re-reads
        // all twenty-five sources, reapplies every view and reattaches the click listeners.
        synchronized(this) {
                mDirtyFlags = 0x4000000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work whenever any bit is still waiting for executeBindings to clear it,
        // including a bit set by setViewModel or invalidateAll.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only variable id 13 is accepted. Any other id leaves the binding unchanged and returns
        // false, so the caller can tell that the variable was not handled. A value for id 13 that
        // is not a MainViewModel fails the cast.
        boolean variableSet = true;
        // 13 is the variable id of viewModel
        if (13 == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(MainViewModel viewModel) {
        // The field is assigned before bit 25 is set, so the pass scheduled below reads the new
        // model. Bit 25 is in every source mask, so each getter is called on the new model and
        // each registration moves to the new model's values. With a null model, every source reads
        // as null, and the views receive nulls, zeros and false.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000000L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps local field id n to dirty bit 1 << n for every id from 0 to 24. For example, id 17,
        // the player field, sets 0x20000, and ids outside that range return false. The ids match
        // the first argument of each updateRegistration or updateLiveDataRegistration call in
        // executeBindings, so renumbering one side means renumbering the other. The casts must
        // match as well: ids 4, 6, 9 and 17 are ObservableFields, and the rest are LiveData.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFlagOne((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelFlagTwo((MutableLiveData) object, fieldId);
            case 2 :
                return onChangeViewModelFlagFour((MutableLiveData) object, fieldId);
            case 3 :
                return onChangeViewModelFlagThree((MutableLiveData) object, fieldId);
            case 4 :
                return onChangeViewModelFlagSixteen((ObservableField) object, fieldId);
            case 5 :
                return onChangeViewModelFlagFive((MutableLiveData) object, fieldId);
            case 6 :
                return onChangeViewModelFlagSeven((ObservableField) object, fieldId);
            case 7 :
                return onChangeViewModelFlagEight((MutableLiveData) object, fieldId);
            case 8 :
                return onChangeViewModelFlagEleven((MutableLiveData) object, fieldId);
            case 9 :
                return onChangeViewModelFlagTen((ObservableField) object, fieldId);
            case 10 :
                return onChangeViewModelFlagEleven2((MutableLiveData) object, fieldId);
            case 11 :
                return onChangeViewModelFlagTwelve((MutableLiveData) object, fieldId);
            case 12 :
                return onChangeViewModelFlagThirteen((MutableLiveData) object, fieldId);
            case 13 :
                return onChangeViewModelFlagFourteen((MutableLiveData) object, fieldId);
            case 14 :
                return onChangeViewModelFlagFifteen((MutableLiveData) object, fieldId);
            case 15 :
                return onChangeViewModelFlagSixteenText((MutableLiveData) object, fieldId);
            case 16 :
                return onChangeViewModelFlagSeventeen((MutableLiveData) object, fieldId);
            case 17 :
                return onChangePlayer((ObservableField) object, fieldId);
            case 18 :
                return onChangeViewModelFlagEighteen((MutableLiveData) object, fieldId);
            case 19 :
                return onChangeViewModelFlagNineteen((MutableLiveData) object, fieldId);
            case 20 :
                return onChangeViewModelFlagTwenty((MutableLiveData) object, fieldId);
            case 21 :
                return onChangeViewModelFlagTwentyOne((MutableLiveData) object, fieldId);
            case 22 :
                return onChangeViewModelFlagTwentyTwo((MutableLiveData) object, fieldId);
            case 23 :
                return onChangeViewModelFlagTwentyThree((MutableLiveData) object, fieldId);
            case 24 :
                return onChangeViewModelFlagTwentyFour((MutableLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Every handler follows one pattern. Only fieldId 0 counts as a change of the whole value; it
     * sets the source's bit under the lock and returns true. Any other fieldId is ignored and
     * returns false. Bit 0 matters beyond its own source, because the guest and selecting masks
     * both include it.
     */
    private boolean onChangeViewModelFlagOne(MutableLiveData<Boolean> ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlagTwo(MutableLiveData<Boolean> ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlagFour(MutableLiveData<Integer> ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlagThree(MutableLiveData<Boolean> ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlagSixteen(ObservableField<Integer> ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlagFive(MutableLiveData<Boolean> ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlagSeven(ObservableField<Integer> ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlagEight(MutableLiveData<String> ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlagTen(ObservableField<ListItemModel> ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlagEleven(MutableLiveData<OptionsItemConfig> ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlagEleven2(MutableLiveData<Boolean> ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlagTwelve(MutableLiveData<Integer> ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlagThirteen(MutableLiveData<OptionsItemConfig> ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlagFourteen(MutableLiveData<Boolean> ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlagFifteen(MutableLiveData<Boolean> ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlagSixteenText(MutableLiveData<String> ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlagSeventeen(MutableLiveData<String> ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20000 reloads both the profile picture URL and the border colour, since both are read
     * from the same Player object held in this field.
     */
    private boolean onChangePlayer(ObservableField<Player> Player, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlagEighteen(MutableLiveData<Boolean> ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlagNineteen(MutableLiveData<String> ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlagTwenty(MutableLiveData<Boolean> ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlagTwentyOne(MutableLiveData<Boolean> ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlagTwentyTwo(MutableLiveData<Boolean> ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlagTwentyThree(MutableLiveData<Boolean> ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlagTwentyFour(MutableLiveData<Boolean> ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the mask in one locked step means that a change reported while this
        // pass runs sets a fresh bit and leads to another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read into a local once, so every getter in this pass is called on the same
        // object even if setViewModel runs meanwhile.
        MainViewModel viewModel = mViewModel;
        int titleColor;
        Boolean titleLayoutVisible;
        String title;
        String topBarText;
        boolean profileImageVisible;
        int progressCurrent;
        int progressLevel;
        boolean titleSelected;
        String subtitle;
        BottomNavigationView.OnNavigationItemSelectedListener navigationListener;
        boolean secondTitleSelected;
        ListItemModel listAdapter;
        Boolean progressVisible;
        Boolean fragmentContainerVisible;
        boolean actionButtonVisible;
        Boolean firstOptionVisible;
        String secondTitle;
        Boolean loading;
        OptionsItemConfig secondOption;
        int playerColor;
        OptionsItemConfig firstOption;
        int secondTitleColor;
        String profilePictureUrl;
        Boolean secondOptionVisible;
        Boolean bannerVisible;
        boolean progressShown;
        Boolean topBarVisible;
        // Bits 0 to 26 are the tracked ones; bits 27 to 30 are set only on the local copy, from
        // the guest and selecting values. Each block re-reads its source only when its own bit,
        // bit 25 or bit 26 is set. For example, a mask of 0x4 (left colour changed) runs just the
        // colour block. The other values fall back to null, 0 or false, and those defaults are
        // never applied because the matching view updates are skipped.
        if ((dirtyFlags & 0x7ffffffL) != 0L) {
            // The navigation listener is not observed, so it is fetched again only after
            // setViewModel or invalidateAll.
            if ((dirtyFlags & 0x6000000L) != 0L && viewModel != null) {
                navigationListener = viewModel.getNavigationListener();
            } else {
                navigationListener = null;
            }
            if ((dirtyFlags & 0x6000002L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getPrimarySet();
                } else {
                    data = null;
                }
                // Re-registering on every read points slot 1 at whatever LiveData the current
                // model returns, so after a model swap the new model's value is the one observed.
                updateLiveDataRegistration(1, data);
                if (data != null) {
                    firstOptionVisible = (Boolean) data.getValue();
                } else {
                    firstOptionVisible = null;
                }
            } else {
                firstOptionVisible = null;
            }
            if ((dirtyFlags & 0x6000004L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getLeftColor();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(2, data);
                // safeUnbox turns a null Integer into 0, so a missing colour value gives colour 0
                // instead of a NullPointerException.
                titleColor = ViewDataBinding.safeUnbox(data != null ? (Integer) data.getValue() : null);
            } else {
                titleColor = 0;
            }
            if ((dirtyFlags & 0x6000008L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getHighlighted();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(3, data);
                if (data != null) {
                    titleLayoutVisible = (Boolean) data.getValue();
                } else {
                    titleLayoutVisible = null;
                }
            } else {
                titleLayoutVisible = null;
            }
            // ObservableField sources such as this one are tracked with updateRegistration, while
            // the LiveData sources use updateLiveDataRegistration, each under its own slot number.
            if ((dirtyFlags & 0x6000010L) != 0L) {
                ObservableField<Integer> field;
                if (viewModel != null) {
                    field = viewModel.getScore();
                } else {
                    field = null;
                }
                updateRegistration(4, field);
                // A null score, or no model at all, gives progress level 0.
                progressLevel = ViewDataBinding.safeUnbox(field != null ? field.get() : null);
            } else {
                progressLevel = 0;
            }
            if ((dirtyFlags & 0x6000020L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getEnabled();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(5, data);
                if (data != null) {
                    topBarVisible = (Boolean) data.getValue();
                } else {
                    topBarVisible = null;
                }
            } else {
                topBarVisible = null;
            }
            if ((dirtyFlags & 0x6000040L) != 0L) {
                ObservableField<Integer> field;
                if (viewModel != null) {
                    field = viewModel.getPoints();
                } else {
                    field = null;
                }
                updateRegistration(6, field);
                progressCurrent = ViewDataBinding.safeUnbox(field != null ? field.get() : null);
            } else {
                progressCurrent = 0;
            }
            if ((dirtyFlags & 0x6000080L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getSubtitle();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(7, data);
                if (data != null) {
                    title = (String) data.getValue();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            // The OptionsItemConfig values are passed on unchanged, including null, to
            // setItemButton for the two option buttons.
            if ((dirtyFlags & 0x6000100L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getPrimary();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(8, data);
                if (data != null) {
                    firstOption = (OptionsItemConfig) data.getValue();
                } else {
                    firstOption = null;
                }
            } else {
                firstOption = null;
            }
            // The value held in the Events field becomes the RecyclerView's adapter further down.
            if ((dirtyFlags & 0x6000200L) != 0L) {
                ObservableField<ListItemModel> field;
                if (viewModel != null) {
                    field = viewModel.getEvents();
                } else {
                    field = null;
                }
                updateRegistration(9, field);
                if (field != null) {
                    listAdapter = field.get();
                } else {
                    listAdapter = null;
                }
            } else {
                listAdapter = null;
            }
            if ((dirtyFlags & 0x6000400L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getSecondarySet();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(10, data);
                if (data != null) {
                    secondOptionVisible = (Boolean) data.getValue();
                } else {
                    secondOptionVisible = null;
                }
            } else {
                secondOptionVisible = null;
            }
            if ((dirtyFlags & 0x6000800L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getRightColor();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(11, data);
                // As with the left colour, a null right colour becomes 0.
                secondTitleColor = ViewDataBinding.safeUnbox(data != null ? (Integer) data.getValue() : null);
            } else {
                secondTitleColor = 0;
            }
            if ((dirtyFlags & 0x6001000L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getSecondary();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(12, data);
                if (data != null) {
                    secondOption = (OptionsItemConfig) data.getValue();
                } else {
                    secondOption = null;
                }
            } else {
                secondOption = null;
            }
            if ((dirtyFlags & 0x6002000L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getBannerVisible();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(13, data);
                titleSelected = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
            } else {
                titleSelected = false;
            }
            if ((dirtyFlags & 0x6004000L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getOnline();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(14, data);
                if (data != null) {
                    progressVisible = (Boolean) data.getValue();
                } else {
                    progressVisible = null;
                }
                // The raw Boolean, possibly null, goes to treasureProgress's visibility. The
                // unboxed copy, with null read as false, drives the two height toggles.
                progressShown = ViewDataBinding.safeUnbox(progressVisible);
            } else {
                progressVisible = null;
                progressShown = false;
            }
            if ((dirtyFlags & 0x6008000L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getTitle();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(15, data);
                if (data != null) {
                    topBarText = (String) data.getValue();
                } else {
                    topBarText = null;
                }
            } else {
                topBarText = null;
            }
            if ((dirtyFlags & 0x6010000L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getSettingLabel();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(16, data);
                if (data != null) {
                    subtitle = (String) data.getValue();
                } else {
                    subtitle = null;
                }
            } else {
                subtitle = null;
            }
            if ((dirtyFlags & 0x6020000L) != 0L) {
                ObservableField<Player> playerField;
                if (viewModel != null) {
                    playerField = viewModel.getCurrentPlayerData();
                } else {
                    playerField = null;
                }
                updateRegistration(17, playerField);
                Player player;
                if (playerField != null) {
                    player = playerField.get();
                } else {
                    player = null;
                }
                // Without a player, the URL is null and the colour is 0. setImage then receives a
                // null URL together with the two default_pic drawables.
                if (player != null) {
                    profilePictureUrl = player.getProfile_picture_url();
                    playerColor = player.getColorInt();
                } else {
                    profilePictureUrl = null;
                    playerColor = 0;
                }
            } else {
                profilePictureUrl = null;
                playerColor = 0;
            }
            // The guest mask includes bit 0, so a profile mode change re-reads the guest value
            // too. The result is recorded on the local mask only, as bit 30 for true or bit 29 for
            // false, for the combination step below.
            long profileImageFlags = dirtyFlags & 0x6040001L;
            if (profileImageFlags != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getGuest();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(18, data);
                profileImageVisible = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if (profileImageFlags != 0L) {
                    if (profileImageVisible) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
            } else {
                profileImageVisible = false;
            }
            if ((dirtyFlags & 0x6080000L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getFooter();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(19, data);
                if (data != null) {
                    secondTitle = (String) data.getValue();
                } else {
                    secondTitle = null;
                }
            } else {
                secondTitle = null;
            }
            if ((dirtyFlags & 0x6100000L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getActive();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(20, data);
                if (data != null) {
                    fragmentContainerVisible = (Boolean) data.getValue();
                } else {
                    fragmentContainerVisible = null;
                }
            } else {
                fragmentContainerVisible = null;
            }
            if ((dirtyFlags & 0x6200000L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getSettingEnabled();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(21, data);
                if (data != null) {
                    bannerVisible = (Boolean) data.getValue();
                } else {
                    bannerVisible = null;
                }
            } else {
                bannerVisible = null;
            }
            // The selecting value is likewise re-read on a profile mode change. It becomes bit 28
            // for true or bit 27 for false on the local mask.
            long actionButtonFlags = dirtyFlags & 0x6400001L;
            if (actionButtonFlags != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getSelecting();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(22, data);
                actionButtonVisible = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if (actionButtonFlags != 0L) {
                    dirtyFlags |= actionButtonVisible ? 0x10000000L : 0x8000000L;
                }
            } else {
                actionButtonVisible = false;
            }
            if ((0x6800000L & dirtyFlags) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getSideBannerVisible();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(23, data);
                secondTitleSelected = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
            } else {
                secondTitleSelected = false;
            }
            // Loading is re-read only for its own bit or for bits 25 and 26; 0x7000000 covers
            // exactly those three.
            if ((dirtyFlags & 0x7000000L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getLoading();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(24, data);
                if (data != null) {
                    loading = (Boolean) data.getValue();
                } else {
                    loading = null;
                }
            } else {
                loading = null;
            }
        } else {
            // Reached when no bit from 0 to 26 is set, for example with an empty mask. Nothing is
            // read, and every view update below is skipped because its mask finds no bit.
            loading = null;
            fragmentContainerVisible = null;
            subtitle = null;
            secondTitle = null;
            bannerVisible = null;
            titleLayoutVisible = null;
            title = null;
            navigationListener = null;
            profilePictureUrl = null;
            topBarText = null;
            listAdapter = null;
            topBarVisible = null;
            secondOptionVisible = null;
            secondOption = null;
            firstOptionVisible = null;
            firstOption = null;
            progressVisible = null;
            secondTitleSelected = false;
            titleColor = 0;
            secondTitleColor = 0;
            titleSelected = false;
            actionButtonVisible = false;
            playerColor = 0;
            profileImageVisible = false;
            progressShown = false;
            progressLevel = 0;
            progressCurrent = 0;
        }
        // Both results start from the profile mode value. The guest and selecting values then
        // narrow or override them.
        boolean showProfileImage;
        boolean showActionButton;
        // action mode is only read when one of the two buttons depends on it
        if ((dirtyFlags & 0x48000000L) != 0L) {
            LiveData data;
            if (viewModel != null) {
                data = viewModel.getProfileMode();
            } else {
                data = null;
            }
            // Profile mode is read when the guest value is true (bit 30) or the selecting value is
            // false (bit 27). For example, guest true and profile mode false give showProfileImage
            // true. When bit 30 is unset, the image result stays false here.
            updateLiveDataRegistration(0, data);
            showActionButton = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
            if ((dirtyFlags & 0x40000000L) != 0L) {
                showProfileImage = !showActionButton;
            } else {
                showProfileImage = false;
            }
        } else {
            showActionButton = false;
            showProfileImage = false;
        }
        // When this mask is dirty and selecting is true, the button is shown whatever the profile
        // mode is. When selecting is false, bit 27 was set, so the profile mode value read above
        // decides; for example, selecting false and profile mode true show the button. With a
        // clean mask the value is false, but it is not applied.
        long actionButtonFlags = dirtyFlags & 0x6400001L;
        if (actionButtonFlags != 0L) {
            if (actionButtonVisible) {
                showActionButton = true;
            }
        } else {
            showActionButton = false;
        }
        // The image ends up shown only when the guest value is true and profile mode is false.
        // This line forces false for a non-guest or a clean mask.
        long profileImageFlags = dirtyFlags & 0x6040001L;
        if (profileImageFlags == 0L || !profileImageVisible) {
            showProfileImage = false;
        }
        // batch finished
        if ((dirtyFlags & 0x6000000L) != 0L) {
            this.bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);
        }
        if ((dirtyFlags & 0x6100000L) != 0L) {
            // The same Active value drives both the visibility of fragmentContainer and its flag
            // match against Boolean.TRUE.
            BindingAdaptersKt.setVisibilityFromFlag(this.fragmentContainer, fragmentContainerVisible);
            BindingAdaptersKt.setFlagMatch(this.fragmentContainer, fragmentContainerVisible, Boolean.TRUE);
        }
        if ((dirtyFlags & 0x4000000L) != 0L) {
            // Listeners are attached only when bit 26 is set, and in this class only invalidateAll
            // sets it, so a new view model does not reattach them. The callbacks read mViewModel
            // at click time instead.
            this.overlayFrame.setOnClickListener(mCallback5);
            this.titleView.setOnClickListener(mCallback4);
            this.titleText.setOnClickListener(mCallback3);
            this.profileImage.setOnClickListener(mCallback2);
            this.profileButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6000080L) != 0L) {
            // titleView shows the value of getSubtitle, takes its text colour from getLeftColor
            // and its background opacity from getBannerVisible. titleText below pairs getFooter,
            // getRightColor and getSideBannerVisible in the same way.
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x6000004L) != 0L) {
            this.titleView.setTextColor(titleColor);
        }
        if ((dirtyFlags & 0x6002000L) != 0L) {
            BindingAdaptersKt.setBackgroundOpacity(this.titleView, titleSelected);
        }
        if ((0x6010000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
        if ((0x7000000L & dirtyFlags) != 0L) {
            // One Loading value animates subtitleView and progressBar, so both switch together. A
            // null value is passed on to animateVisibility as null.
            BindingAdaptersKt.animateVisibility(this.subtitleView, loading, false, false);
            BindingAdaptersKt.animateVisibility(this.progressBar, loading, false, false);
        }
        if ((0x6080000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, secondTitle);
        }
        if ((0x6000800L & dirtyFlags) != 0L) {
            this.titleText.setTextColor(secondTitleColor);
        }
        if ((0x6800000L & dirtyFlags) != 0L) {
            BindingAdaptersKt.setBackgroundOpacity(this.titleText, secondTitleSelected);
        }
        if ((dirtyFlags & 0x6000008L) != 0L) {
            // footerLayout's visibility follows getHighlighted, and a null is passed through
            // unchanged.
            BindingAdaptersKt.setVisibilityFromFlag(this.footerLayout, titleLayoutVisible);
        }
        if ((0x6020000L & dirtyFlags) != 0L) {
            BindingAdaptersKt.setBorderColor(this.profileImage, playerColor);
            CircleImageView profileImageView = this.profileImage;
            // The same default_pic resource is loaded twice from the profile image's context, once
            // for each drawable argument.
            BindingAdaptersKt.setImage(profileImageView, profilePictureUrl, AppCompatResources.getDrawable(profileImageView.getContext(), de.sollatec.kitu.R.drawable.default_pic),
                    AppCompatResources.getDrawable(this.profileImage.getContext(), de.sollatec.kitu.R.drawable.default_pic), true, false);
        }
        if (profileImageFlags != 0L) {
            // Applied whenever the guest mask is dirty, using the combined result from above
            // rather than the raw guest value.
            BindingAdaptersKt.animateVisibility(this.profileImage, showProfileImage, true, true);
        }
        if (actionButtonFlags != 0L) {
            // The action button and the profile image are the only views animated with true for
            // both flag arguments.
            BindingAdaptersKt.animateVisibility(this.profileButton, showActionButton, true, true);
        }
        // iconImage's visibility follows getSettingEnabled and only changes when that source or
        // the model changes.
        if ((0x6200000L & dirtyFlags) != 0L) {
            BindingAdaptersKt.animateVisibility(this.iconImage, bannerVisible, false, false);
        }
        if ((0x6004000L & dirtyFlags) != 0L) {
            // progressFrame and mapContainer change height from the unboxed Online value.
            BindingAdaptersKt.animateHeightToggle(this.progressFrame, progressShown);
            BindingAdaptersKt.animateVisibility(this.treasureProgress, progressVisible, false, false);
            BindingAdaptersKt.animateHeightToggle(this.mapContainer, progressShown);
        }
        if ((dirtyFlags & 0x6000010L) != 0L) {
            // Score sets treasureProgress's level and Points its current value. Each is applied
            // only when its own source or the model changed, and a null reads as 0.
            BindingAdaptersKt.setProgressLevel(this.treasureProgress, progressLevel);
        }
        if ((dirtyFlags & 0x6000040L) != 0L) {
            BindingAdaptersKt.setProgressCurrentAndRedraw(this.treasureProgress, progressCurrent);
        }
        if ((dirtyFlags & 0x6000100L) != 0L) {
            // Each option button takes its config and its visibility from separate sources, so a
            // config change does not rerun the visibility animation, and the reverse holds too.
            BindingAdaptersKt.setItemButton(this.backButton, firstOption);
        }
        if ((dirtyFlags & 0x6000002L) != 0L) {
            BindingAdaptersKt.animateVisibility(this.backButton, firstOptionVisible, true, false);
        }
        if ((0x6001000L & dirtyFlags) != 0L) {
            BindingAdaptersKt.setItemButton(this.helpButton, secondOption);
        }
        if ((0x6000400L & dirtyFlags) != 0L) {
            BindingAdaptersKt.animateVisibility(this.helpButton, secondOptionVisible, true, false);
        }
        if ((dirtyFlags & 0x6000020L) != 0L) {
            // mapContainer is also driven by the Online height toggle above. When both masks are
            // dirty in one pass, this visibility call runs after the height toggle.
            BindingAdaptersKt.animateVisibility(this.mapContainer, topBarVisible, false, false);
            BindingAdaptersKt.animateVisibility(this.subtitleText, topBarVisible, false, false);
            // bottomSheet is matched against Boolean.FALSE with the Enabled value, where
            // fragmentContainer is matched against TRUE with the Active value.
            BindingAdaptersKt.setFlagMatch(this.bottomSheet, topBarVisible, Boolean.FALSE);
        }
        if ((0x6000200L & dirtyFlags) != 0L) {
            // A null value from the Events field, or no model, is passed to setAdapter as null.
            this.itemList.setAdapter(listAdapter);
        }
        if ((dirtyFlags & 0x6008000L) != 0L) {
            // subtitleText shows getTitle, while its visibility follows the Enabled value applied
            // above.
            TextViewBindingAdapter.setText(this.subtitleText, topBarText);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        MainViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        // Cases 2 and 5 both call toggleProfileMode, so profileImage and overlayFrame act alike.
        // Cases 4 and 3 call selectTabOne and selectTabTwo for titleView and titleText, and case 1
        // calls onProfileButtonClicked for profileButton. Ids outside 1 to 5, and clicks while no
        // model is set, do nothing.
        switch (sourceId) {
            case 1:
                if (viewModelJavaLangObjectNull) {
                    viewModel.onProfileButtonClicked();
                }
                break;
            case 2:
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleProfileMode();
                }
                break;
            case 3:
                if (viewModelJavaLangObjectNull) {
                    viewModel.selectTabTwo();
                }
                break;
            case 4:
                if (viewModelJavaLangObjectNull) {
                    viewModel.selectTabOne();
                }
                break;
            case 5:
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleProfileMode();
                }
                break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getProfileMode()
        flag 1 (0x2L): viewModel.getPrimarySet()
        flag 2 (0x4L): viewModel.getLeftColor()
        flag 3 (0x8L): viewModel.getHighlighted()
        flag 4 (0x10L): viewModel.getScore()
        flag 5 (0x20L): viewModel.getEnabled()
        flag 6 (0x40L): viewModel.getPoints()
        flag 7 (0x80L): viewModel.getSubtitle()
        flag 8 (0x100L): viewModel.getPrimary()
        flag 9 (0x200L): viewModel.getEvents()
        flag 10 (0x400L): viewModel.getSecondarySet()
        flag 11 (0x800L): viewModel.getRightColor()
        flag 12 (0x1000L): viewModel.getSecondary()
        flag 13 (0x2000L): viewModel.getBannerVisible()
        flag 14 (0x4000L): viewModel.getOnline()
        flag 15 (0x8000L): viewModel.getTitle()
        flag 16 (0x10000L): viewModel.getSettingLabel()
        flag 17 (0x20000L): viewModel.getCurrentPlayerData()
        flag 18 (0x40000L): viewModel.getGuest()
        flag 19 (0x80000L): viewModel.getFooter()
        flag 20 (0x100000L): viewModel.getActive()
        flag 21 (0x200000L): viewModel.getSettingEnabled()
        flag 22 (0x400000L): viewModel.getSelecting()
        flag 23 (0x800000L): viewModel.getSideBannerVisible()
        flag 24 (0x1000000L): viewModel.getLoading()
        flag 25 (0x2000000L): viewModel
        flag 26 (0x4000000L): initial binding of the click listeners
        flag 27 (0x8000000L): action button visibility is false
        flag 28 (0x10000000L): action button visibility is true
        flag 29 (0x20000000L): profile image visibility is false
        flag 30 (0x40000000L): profile image visibility is true
    flag mapping end*/
}
