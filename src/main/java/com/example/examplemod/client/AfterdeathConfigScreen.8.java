package com.example.examplemod.client;

import java.net.URI;
import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class AfterdeathConfigScreen extends Screen {
    /**
     * The screen opens on the client page with no scroll.
     */
    private Page page = Page.CLIENT;
    private int scrollOffset = 0;
    private ServerConfigProfileManager serverProfiles;
    private ServerConfigProfileManager.Target selectedServerTarget;
    private ServerConfigProfileManager.WorldEntry selectedConverterWorld;

    private enum Page {
        CLIENT(Component.m_237115_("screen.afterdeath.config.client_title")),
        SERVER(Component.m_237115_("screen.afterdeath.config.server_title")),
        CONVERTER(Component.m_237115_("screen.afterdeath.config.converter_title"));

        private final Component title;

        Page(Component title) {
            this.title = title;
        }
    }

    private final class IntSlider extends AbstractSliderButton {
        private final String labelKey;
        private final String tooltipKey;
        private final int min;
        private final int max;
        private final int step;
        private final IntSetter setter;
        private final boolean percentLabel;
        private final boolean offAtZero;
        private int currentValue;

        IntSlider(int x, int y, int w, String lk, String tk, int val, int mn, int mx, int st, IntSetter s, boolean percent, boolean offZero) {
            // The super call has to come first, so the label and position are built from the
            // arguments rather than from fields that are still unset.
            super(x, y, w, 20, coloredSliderMessage(lk, val, percent, offZero), toSV(val, mn, mx));
            this.labelKey = lk;
            this.tooltipKey = tk;
            this.min = mn;
            this.max = mx;
            this.step = st;
            this.setter = s;
            this.percentLabel = percent;
            this.offAtZero = offZero;
            this.currentValue = val;
            // The tooltip is set only after all fields are assigned, because it reads them.
            this.refreshTooltip();
        }

        protected void m_5695_() {
            // Rebuilds both the label and the tooltip from currentValue, so they always show the
            // snapped value rather than the raw slider position.
            this.m_93666_(coloredSliderMessage(this.labelKey, this.currentValue, this.percentLabel, this.offAtZero));
            this.refreshTooltip();
        }

        private void refreshTooltip() {
            this.m_257544_(intTooltip(this.tooltipKey, this.currentValue, this.offAtZero));
        }

        protected void m_5697_() {
            // Snaps the slider position to the step grid: at 0.37 with min 0, max 100 and step 5,
            // 37 / 5 = 7.4 rounds to 7, giving 35.
            int steps = Math.round((float) (this.f_93577_ * (this.max - this.min) / this.step));
            // The clamp keeps the value within min and max when the step does not divide the range
            // evenly.
            int next = Mth.m_14045_(this.min + steps * this.step, this.min, this.max);
            // The setter only fires when the snapped value changes, so dragging within one step
            // sends nothing.
            if (next != this.currentValue) {
                this.currentValue = next;
                this.setter.set(next);
            }
        }

        /**
         * A range with max at or below min puts the thumb at 0 instead of dividing by zero.
         * Out-of-range values are clamped, so 50 in 0..200 gives 0.25 and 250 gives 1.0.
         */
        private static double toSV(int v, int mn, int mx) {
            return mx <= mn ? 0.0 : Mth.m_14008_((double) (v - mn) / (double) (mx - mn), 0.0, 1.0);
        }
    }

    @FunctionalInterface
    private interface BooleanSetter {
        void set(boolean value);
    }

    @FunctionalInterface
    private interface IntSetter {
        void set(int value);
    }

    private final class ConfigTabButton extends Button {
        private final Page targetPage;

        public ConfigTabButton(int x, int y, int width, int height, Component message, Page targetPage) {
            super(x, y, width, height, message, b -> AfterdeathConfigScreen.this.switchPage(targetPage), f_252438_);
            this.targetPage = targetPage;
        }

        @Override
        protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
            // The active tab is shown only through its text colour, because this override draws no
            // button background.
            boolean selected = AfterdeathConfigScreen.this.page == this.targetPage;
            int textColor;
            if (!this.f_93623_) {
                textColor = this.m_274382_() ? 10066329 : 5592405;
            } else {
                textColor = selected ? 16777215 : this.m_274382_() ? 16777215 : 11184810;
            }
            // The text is centred horizontally, and (height - 8) / 2 centres an 8-pixel line
            // vertically.
            g.m_280653_(AfterdeathConfigScreen.this.f_96547_, this.m_6035_(), this.m_252754_() + this.m_5711_() / 2,
                    this.m_252907_() + (this.m_93694_() - 8) / 2, textColor);
        }
    }

    private final class ConfigFeedbackButton extends Button {
        public ConfigFeedbackButton(int x, int y, int width, int height, Component message) {
            super(x, y, width, height, message, b -> {
                // Any failure to open the page is swallowed, so a click never throws out of the
                // screen.
                try {
                    Util.m_137581_().m_137648_(new URI("https://github.com/example-dev/Afterdeath-Issues/issues"));
                } catch (Exception e) {
                    // ignore
                }
            }, f_252438_);
        }

        @Override
        protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
            super.m_87963_(g, mx, my, pt);
        }
    }

    private final class ServerTargetWidget extends AbstractWidget {
        private final ServerConfigProfileManager.Target target;

        ServerTargetWidget(int x, int y, int width, int height, ServerConfigProfileManager.Target target) {
            super(x, y, width, height, Component.m_237113_(target.name()));
            this.target = target;
            // Only world targets that have a world entry get the level id as a tooltip.
            if (target.kind == ServerConfigProfileManager.TargetKind.WORLD && target.world != null) {
                this.m_257544_(Tooltip.m_257550_(Component.m_237113_(target.world.levelId())));
            }
        }

        protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
            // Selection is compared by key, not by identity, so a different instance with the same
            // key still counts as selected.
            boolean selected = AfterdeathConfigScreen.this.selectedServerTarget != null
                    && AfterdeathConfigScreen.this.selectedServerTarget.key().equals(this.target.key());
            int bg = selected ? -2145237974 : (this.m_274382_() ? 1714631475 : 1141969169);
            g.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + this.m_5711_(), this.m_252907_() + this.m_93694_(), bg);

            int iconX = this.m_252754_() + 4;
            int iconY = this.m_252907_() + 5;
            g.m_280509_(iconX, iconY, iconX + 22, iconY + 22, -13812945);
            g.m_280509_(iconX, iconY, iconX + 22, iconY + 1, -9532565);
            g.m_280509_(iconX, iconY + 21, iconX + 22, iconY + 22, -15656943);
            this.drawTargetIcon(g, iconX, iconY);

            int textX = this.m_252754_() + 32;
            int textRight = this.m_252754_() + this.m_5711_() - 4;
            AfterdeathConfigScreen.this.drawBouncingText(g, this.target.name(), textX, this.m_252907_() + 4, textRight, 16777215);

            Component status = Component.m_237113_(this.statusText());
            AfterdeathConfigScreen.this.drawBouncingText(g, status.getString(), textX, this.m_252907_() + 17, textRight, 11184810);
        }

        private String statusText() {
            if (this.target.kind == ServerConfigProfileManager.TargetKind.GLOBAL) {
                return "Global";
            }
            if (this.target.kind == ServerConfigProfileManager.TargetKind.PRESET) {
                return "Preset";
            }
            // Returns an empty status when there is no profile manager or no world entry.
            if (AfterdeathConfigScreen.this.serverProfiles != null && this.target.world != null) {
                return AfterdeathConfigScreen.this.serverProfiles.status(this.target.world);
            }
            return "";
        }

        private void drawTargetIcon(GuiGraphics g, int iconX, int iconY) {
            if (this.target.kind == ServerConfigProfileManager.TargetKind.WORLD && this.target.world != null) {
                ResourceLocation icon = AfterdeathConfigScreen.this.worldIconLocation(this.target.world);
                g.m_280163_(icon, iconX, iconY, 0.0F, 0.0F, 22, 22, 64, 64);
                return;
            }
            // A WORLD target without a world entry falls through to here and shows "P".
            String marker = this.target.kind == ServerConfigProfileManager.TargetKind.GLOBAL ? "G" : "P";
            g.m_280137_(AfterdeathConfigScreen.this.f_96547_, marker, iconX + 11, iconY + 7, 16777215);
        }

        public void m_5716_(double mx, double my) {
            // The selection and scroll reset are set before the widgets are cleared and rebuilt,
            // because the rebuild reads them.
            AfterdeathConfigScreen.this.selectedServerTarget = this.target;
            // Scroll goes back to the top because the newly selected target may have a shorter
            // list.
            AfterdeathConfigScreen.this.scrollOffset = 0;
            AfterdeathConfigScreen.this.m_169413_();
            AfterdeathConfigScreen.this.m_7856_();
        }

        protected void m_168797_(NarrationElementOutput output) {
            m_168802_(output);
        }
    }

    private final class ConverterWorldWidget extends AbstractWidget {
        private final ServerConfigProfileManager.WorldEntry world;

        ConverterWorldWidget(int x, int y, int width, int height, ServerConfigProfileManager.WorldEntry world) {
            super(x, y, width, height, Component.m_237113_(world.name()));
            this.world = world;
            this.m_257544_(Tooltip.m_257550_(Component.m_237113_(world.levelId())));
        }

        protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
            // Selection is matched by levelId, so it survives a rebuild that creates new entries
            // for the same world.
            boolean selected = AfterdeathConfigScreen.this.selectedConverterWorld != null
                    && AfterdeathConfigScreen.this.selectedConverterWorld.levelId().equals(this.world.levelId());
            int bg = selected ? -2145237974 : (this.m_274382_() ? 1714631475 : 1141969169);
            g.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + this.m_5711_(), this.m_252907_() + this.m_93694_(), bg);

            int iconX = this.m_252754_() + 4;
            int iconY = this.m_252907_() + 5;
            g.m_280509_(iconX, iconY, iconX + 22, iconY + 22, -13812945);
            g.m_280509_(iconX, iconY, iconX + 22, iconY + 1, -9532565);
            g.m_280509_(iconX, iconY + 21, iconX + 22, iconY + 22, -15656943);
            g.m_280163_(AfterdeathConfigScreen.this.worldIconLocation(this.world), iconX, iconY, 0.0F, 0.0F, 22, 22, 64, 64);

            int textX = this.m_252754_() + 32;
            int textRight = this.m_252754_() + this.m_5711_() - 4;
            AfterdeathConfigScreen.this.drawBouncingText(g, this.world.name(), textX, this.m_252907_() + 4, textRight, 16777215);
            AfterdeathConfigScreen.this.drawBouncingText(g, this.world.levelId(), textX, this.m_252907_() + 17, textRight, 11184810);
        }

        public void m_5716_(double mx, double my) {
            // Clicks are ignored while the converter runs, so the selected world cannot change
            // mid-run.
            if (AfterdeathConfigScreen.this.isConverterRunning()) {
                return;
            }
            AfterdeathConfigScreen.this.selectedConverterWorld = this.world;
            // The widgets are cleared and rebuilt so the converter panel reflects the new
            // selection.
            AfterdeathConfigScreen.this.m_169413_();
            AfterdeathConfigScreen.this.m_7856_();
        }

        protected void m_168797_(NarrationElementOutput output) {
            m_168802_(output);
        }
    }

    private interface WidgetCreator {
        AbstractWidget create(AfterdeathConfigScreen screen, int x, int y, int width, boolean compact);
    }

    private interface OptionValueGetter {
        String getValue(AfterdeathConfigScreen screen);
    }

    private record SearchableOption(boolean isClient, String labelKey, String subjectKey, String tooltipKey,
            WidgetCreator creator, OptionValueGetter valueGetter) {
    }

    private record SearchWarningLabel(Component text, int y) {
    }
}
