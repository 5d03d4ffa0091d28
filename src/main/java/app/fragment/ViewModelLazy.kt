/*
 * Resolves a ViewModel for a fragment, or builds a value through a ScopeHolder, with the path
 * picked by the fixed index given at construction. invoke sends indices 0 to 15 to
 * resolveViewModel. That method obtains a store owner and creation extras from the producer
 * arguments and hands them, with the qualifier and a scope key, to ViewModelResolver. Any other
 * index reads the same constructor arguments as a scope wrapper, parameter holder, prototype table
 * and parameter list. The runtime types callers pass must therefore match the index they choose,
 * and a mismatch only fails as a cast when invoke runs.
 */
package app.fragment

import injection.FragmentScopes
import injection.ViewModelResolver
import viewmodel.HomeViewModel
import viewmodel.LoginViewModel
import viewmodel.TrendingViewModel
import viewmodel.MyVideosViewModel
import search.SearchViewModel
import functions.AdUnitInfo
import registry.ProtoTypeTable
import registry.ScopeHolder
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import qualifiers.QualifierSource
import definition.ScopeDefinition
import wrapper.ScopeWrapper
import params.ParameterList
import holders.ParameterHolder
import access.ParameterAccess

// Lazily resolves a view model for a fragment, chosen by index; higher indices build a holder value instead.
class ViewModelLazy(private val fragment: Any?,
    private val qualifier: ScopeDefinition?, private val storeOwnerProducer: Any?, private val extrasProducer: Any?,
    private val scopeProducer: Any?, private val index: Int) : AdUnitInfo {
    /**
     * Only the view model class differs between indices. Index 3 gives LoginViewModel, 4 gives
     * MyVideosViewModel, and 6 and 9 to 12 give TrendingViewModel. 14, 15 and every higher index
     * give SearchViewModel, and the rest give HomeViewModel. Every branch casts fragment to
     * Fragment, so calling this with a non-Fragment throws ClassCastException.
     */
    fun resolveViewModel(): ViewModel = when (index) {
        0 -> {
            // The store owner producer is required, is invoked first and is invoked on every call.
            // Its result must be a ViewModelStoreOwner, and only its viewModelStore is passed on.
            val storeOwner = (storeOwnerProducer as AdUnitInfo).invoke() as ViewModelStoreOwner
    val ownerStore = storeOwner.viewModelStore
    // extrasProducer is optional. When it is null, or its invoke returns null, the fragment's
    // defaultViewModelCreationExtras is used instead, so a producer that yields a value always
    // wins.
    val creationExtras = ((extrasProducer as AdUnitInfo?)?.invoke() as CreationExtras?) ?: (fragment as Fragment).defaultViewModelCreationExtras
    // The scope key is derived from the fragment itself, not from the store owner, so it is the
    // same whichever store the producer supplies.
    val scopeKey = FragmentScopes.scopeKey(fragment as Fragment)
    // qualifier is declared as ScopeDefinition? but is passed as QualifierSource?, so a non-null
    // qualifier must also implement QualifierSource or this cast fails. scopeProducer may be null
    // and goes through as the optional AdUnitInfo.
    ViewModelResolver.resolve(HomeViewModel::class, ownerStore, creationExtras,
        qualifier as QualifierSource?, scopeKey, scopeProducer as AdUnitInfo?)
        }
        1 -> {
            val storeOwner = (storeOwnerProducer as AdUnitInfo).invoke() as ViewModelStoreOwner
    val ownerStore = storeOwner.viewModelStore
    val creationExtras = ((extrasProducer as AdUnitInfo?)?.invoke() as CreationExtras?) ?: (fragment as Fragment).defaultViewModelCreationExtras
    val scopeKey = FragmentScopes.scopeKey(fragment as Fragment)
    ViewModelResolver.resolve(HomeViewModel::class, ownerStore, creationExtras,
        qualifier as QualifierSource?, scopeKey, scopeProducer as AdUnitInfo?)
        }
        2 -> {
            val storeOwner = (storeOwnerProducer as AdUnitInfo).invoke() as ViewModelStoreOwner
    val ownerStore = storeOwner.viewModelStore
    val creationExtras = ((extrasProducer as AdUnitInfo?)?.invoke() as CreationExtras?) ?: (fragment as Fragment).defaultViewModelCreationExtras
    val scopeKey = FragmentScopes.scopeKey(fragment as Fragment)
    ViewModelResolver.resolve(HomeViewModel::class, ownerStore, creationExtras,
        qualifier as QualifierSource?, scopeKey, scopeProducer as AdUnitInfo?)
        }
        // This branch follows the same steps as index 0. The store owner producer still runs
        // before the extras producer, so if it throws, the extras producer is never invoked.
        3 -> {
            val storeOwner = (storeOwnerProducer as AdUnitInfo).invoke() as ViewModelStoreOwner
    val ownerStore = storeOwner.viewModelStore
    val creationExtras = ((extrasProducer as AdUnitInfo?)?.invoke() as CreationExtras?) ?: (fragment as Fragment).defaultViewModelCreationExtras
    val scopeKey = FragmentScopes.scopeKey(fragment as Fragment)
    ViewModelResolver.resolve(LoginViewModel::class, ownerStore, creationExtras,
        qualifier as QualifierSource?, scopeKey, scopeProducer as AdUnitInfo?)
        }
        4 -> {
            val storeOwner = (storeOwnerProducer as AdUnitInfo).invoke() as ViewModelStoreOwner
    val ownerStore = storeOwner.viewModelStore
    val creationExtras = ((extrasProducer as AdUnitInfo?)?.invoke() as CreationExtras?) ?: (fragment as Fragment).defaultViewModelCreationExtras
    val scopeKey = FragmentScopes.scopeKey(fragment as Fragment)
    ViewModelResolver.resolve(MyVideosViewModel::class, ownerStore, creationExtras,
        qualifier as QualifierSource?, scopeKey, scopeProducer as AdUnitInfo?)
        }
        5 -> {
            val storeOwner = (storeOwnerProducer as AdUnitInfo).invoke() as ViewModelStoreOwner
    val ownerStore = storeOwner.viewModelStore
    val creationExtras = ((extrasProducer as AdUnitInfo?)?.invoke() as CreationExtras?) ?: (fragment as Fragment).defaultViewModelCreationExtras
    val scopeKey = FragmentScopes.scopeKey(fragment as Fragment)
    ViewModelResolver.resolve(HomeViewModel::class, ownerStore, creationExtras,
        qualifier as QualifierSource?, scopeKey, scopeProducer as AdUnitInfo?)
        }
        6 -> {
            val storeOwner = (storeOwnerProducer as AdUnitInfo).invoke() as ViewModelStoreOwner
    val ownerStore = storeOwner.viewModelStore
    val creationExtras = ((extrasProducer as AdUnitInfo?)?.invoke() as CreationExtras?) ?: (fragment as Fragment).defaultViewModelCreationExtras
    val scopeKey = FragmentScopes.scopeKey(fragment as Fragment)
    ViewModelResolver.resolve(TrendingViewModel::class, ownerStore, creationExtras,
        qualifier as QualifierSource?, scopeKey, scopeProducer as AdUnitInfo?)
        }
        7 -> {
            val storeOwner = (storeOwnerProducer as AdUnitInfo).invoke() as ViewModelStoreOwner
    val ownerStore = storeOwner.viewModelStore
    val creationExtras = ((extrasProducer as AdUnitInfo?)?.invoke() as CreationExtras?) ?: (fragment as Fragment).defaultViewModelCreationExtras
    val scopeKey = FragmentScopes.scopeKey(fragment as Fragment)
    ViewModelResolver.resolve(HomeViewModel::class, ownerStore, creationExtras,
        qualifier as QualifierSource?, scopeKey, scopeProducer as AdUnitInfo?)
        }
        8 -> {
            val storeOwner = (storeOwnerProducer as AdUnitInfo).invoke() as ViewModelStoreOwner
    val ownerStore = storeOwner.viewModelStore
    val creationExtras = ((extrasProducer as AdUnitInfo?)?.invoke() as CreationExtras?) ?: (fragment as Fragment).defaultViewModelCreationExtras
    val scopeKey = FragmentScopes.scopeKey(fragment as Fragment)
    ViewModelResolver.resolve(HomeViewModel::class, ownerStore, creationExtras,
        qualifier as QualifierSource?, scopeKey, scopeProducer as AdUnitInfo?)
        }
        9 -> {
            val storeOwner = (storeOwnerProducer as AdUnitInfo).invoke() as ViewModelStoreOwner
    val ownerStore = storeOwner.viewModelStore
    val creationExtras = ((extrasProducer as AdUnitInfo?)?.invoke() as CreationExtras?) ?: (fragment as Fragment).defaultViewModelCreationExtras
    val scopeKey = FragmentScopes.scopeKey(fragment as Fragment)
    ViewModelResolver.resolve(TrendingViewModel::class, ownerStore, creationExtras,
        qualifier as QualifierSource?, scopeKey, scopeProducer as AdUnitInfo?)
        }
        10 -> {
            val storeOwner = (storeOwnerProducer as AdUnitInfo).invoke() as ViewModelStoreOwner
    val ownerStore = storeOwner.viewModelStore
    val creationExtras = ((extrasProducer as AdUnitInfo?)?.invoke() as CreationExtras?) ?: (fragment as Fragment).defaultViewModelCreationExtras
    val scopeKey = FragmentScopes.scopeKey(fragment as Fragment)
    ViewModelResolver.resolve(TrendingViewModel::class, ownerStore, creationExtras,
        qualifier as QualifierSource?, scopeKey, scopeProducer as AdUnitInfo?)
        }
        11 -> {
            val storeOwner = (storeOwnerProducer as AdUnitInfo).invoke() as ViewModelStoreOwner
    val ownerStore = storeOwner.viewModelStore
    val creationExtras = ((extrasProducer as AdUnitInfo?)?.invoke() as CreationExtras?) ?: (fragment as Fragment).defaultViewModelCreationExtras
    val scopeKey = FragmentScopes.scopeKey(fragment as Fragment)
    ViewModelResolver.resolve(TrendingViewModel::class, ownerStore, creationExtras,
        qualifier as QualifierSource?, scopeKey, scopeProducer as AdUnitInfo?)
        }
        12 -> {
            val storeOwner = (storeOwnerProducer as AdUnitInfo).invoke() as ViewModelStoreOwner
    val ownerStore = storeOwner.viewModelStore
    val creationExtras = ((extrasProducer as AdUnitInfo?)?.invoke() as CreationExtras?) ?: (fragment as Fragment).defaultViewModelCreationExtras
    val scopeKey = FragmentScopes.scopeKey(fragment as Fragment)
    ViewModelResolver.resolve(TrendingViewModel::class, ownerStore, creationExtras,
        qualifier as QualifierSource?, scopeKey, scopeProducer as AdUnitInfo?)
        }
        13 -> {
            val storeOwner = (storeOwnerProducer as AdUnitInfo).invoke() as ViewModelStoreOwner
    val ownerStore = storeOwner.viewModelStore
    val creationExtras = ((extrasProducer as AdUnitInfo?)?.invoke() as CreationExtras?) ?: (fragment as Fragment).defaultViewModelCreationExtras
    val scopeKey = FragmentScopes.scopeKey(fragment as Fragment)
    ViewModelResolver.resolve(HomeViewModel::class, ownerStore, creationExtras,
        qualifier as QualifierSource?, scopeKey, scopeProducer as AdUnitInfo?)
        }
        14 -> {
            val storeOwner = (storeOwnerProducer as AdUnitInfo).invoke() as ViewModelStoreOwner
    val ownerStore = storeOwner.viewModelStore
    val creationExtras = ((extrasProducer as AdUnitInfo?)?.invoke() as CreationExtras?) ?: (fragment as Fragment).defaultViewModelCreationExtras
    val scopeKey = FragmentScopes.scopeKey(fragment as Fragment)
    ViewModelResolver.resolve(SearchViewModel::class, ownerStore, creationExtras,
        qualifier as QualifierSource?, scopeKey, scopeProducer as AdUnitInfo?)
        }
        15 -> {
            val storeOwner = (storeOwnerProducer as AdUnitInfo).invoke() as ViewModelStoreOwner
    val ownerStore = storeOwner.viewModelStore
    val creationExtras = ((extrasProducer as AdUnitInfo?)?.invoke() as CreationExtras?) ?: (fragment as Fragment).defaultViewModelCreationExtras
    val scopeKey = FragmentScopes.scopeKey(fragment as Fragment)
    ViewModelResolver.resolve(SearchViewModel::class, ownerStore, creationExtras,
        qualifier as QualifierSource?, scopeKey, scopeProducer as AdUnitInfo?)
        }
        else -> {
            // Negative indices also land here and resolve SearchViewModel, just like 14 and 15.
            val storeOwner = (storeOwnerProducer as AdUnitInfo).invoke() as ViewModelStoreOwner
    val ownerStore = storeOwner.viewModelStore
    val creationExtras = ((extrasProducer as AdUnitInfo?)?.invoke() as CreationExtras?) ?: (fragment as Fragment).defaultViewModelCreationExtras
    val scopeKey = FragmentScopes.scopeKey(fragment as Fragment)
    // Whatever ViewModelResolver.resolve returns is the result. Nothing is kept in this object, so
    // each call repeats the producer calls and the resolution.
    ViewModelResolver.resolve(SearchViewModel::class, ownerStore, creationExtras,
        qualifier as QualifierSource?, scopeKey, scopeProducer as AdUnitInfo?)
        }
    }
    /**
     * Indices 0 to 15 return the view model chosen in resolveViewModel; for example, 3 gives
     * LoginViewModel and 13 gives HomeViewModel. Every other index, 16 and up as well as any
     * negative, takes the holder path below and touches no view model class.
     */
    override operator fun invoke(): Any? = when (index) {
        0 -> resolveViewModel()
        1 -> resolveViewModel()
        2 -> resolveViewModel()
        3 -> resolveViewModel()
        4 -> resolveViewModel()
        5 -> resolveViewModel()
        6 -> resolveViewModel()
        7 -> resolveViewModel()
        8 -> resolveViewModel()
        9 -> resolveViewModel()
        10 -> resolveViewModel()
        11 -> resolveViewModel()
        12 -> resolveViewModel()
        13 -> resolveViewModel()
        14 -> resolveViewModel()
        15 -> resolveViewModel()
        else -> {
            // On this path fragment must be a non-null ScopeWrapper whose holder is a ScopeHolder.
            // The constructor arguments are read here under different types than in
            // resolveViewModel.
            val holder = (fragment as ScopeWrapper).holder as ScopeHolder
    // qualifier keeps its ScopeDefinition? type and is passed to create unchanged, including when
    // it is null.
    val definition = qualifier
    // storeOwnerProducer must be a non-null ParameterHolder here, and it is the starting point for
    // both copies.
    val parameterHolder = storeOwnerProducer as ParameterHolder
    // This is null when scopeInfo returns null or its qualifier is null, and that null is passed
    // into the first copy as it is.
    val userScopeSource = (extrasProducer as ProtoTypeTable).scopeInfo()?.qualifier()
    // The second copy starts from this result rather than from parameterHolder, so the value set
    // here reaches create only through mergedWithProto.
    val mergedWithProto = ParameterHolder.copyWith(parameterHolder, 0, false, null, userScopeSource, 31)

    // scopeProducer must implement both ParameterAccess and ParameterList, and its parameters() is
    // read on every invoke. The second copy goes straight to create together with definition, and
    // create's result is what invoke returns.
    holder.create(definition, ParameterHolder.copyWith(mergedWithProto, 0,
        ((scopeProducer as ParameterAccess) as ParameterList).parameters(), null, null, 59))
        }
    }
}
