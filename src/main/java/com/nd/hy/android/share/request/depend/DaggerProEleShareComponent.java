/*
 * Component that injects a ShareManager from an EleShareDataModule. Callers go through builder(),
 * then eleShareDataModule(module), then build(). build() refuses to run without the module.
 * inject() copies only the module's Context into ShareManager.mContext.
 */
package com.nd.hy.android.share.request.depend;

import com.nd.hy.android.share.ShareManager;

/**
 * The share component over EleShareDataModule, written as Dagger would generate it.
 */
public final class DaggerProEleShareComponent implements EleShareManagerComponent {
    private final EleShareDataModule eleShareDataModule;

    private DaggerProEleShareComponent(Builder builder) {
        this.eleShareDataModule = builder.eleShareDataModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(ShareManager shareManager) {
        if (shareManager == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each inject call asks the module again, so every ShareManager receives the Context the
        // module was constructed with.
        shareManager.mContext = eleShareDataModule.provideContext();
    }

    public static final class Builder {
        private EleShareDataModule eleShareDataModule;

        private Builder() {
        }

        public EleShareManagerComponent build() {
            // A missing module fails here, when the component is built, rather than later inside
            // inject.
            if (eleShareDataModule == null) {
                throw new IllegalStateException(EleShareDataModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerProEleShareComponent(this);
        }

        public Builder eleShareDataModule(EleShareDataModule eleShareDataModule) {
            if (eleShareDataModule == null) {
                throw new NullPointerException("eleShareDataModule");
            }
            this.eleShareDataModule = eleShareDataModule;
            return this;
        }
    }
}
