/*
 * Builds a client config spec with one tooltip toggle when the class loads. The constructor then
 * registers that client spec and two server specs on the mod container.
 */
package dev.sytetix.tensuracataclysm;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

@Mod(TensuraCataclysmAddon.MOD_ID)
public final class TensuraCataclysmAddon {
    public static final String MOD_ID = "tensura_cataclysm_addon";

    public static final ModConfigSpec CLIENT_SPEC;
    public static final ModConfigSpec.BooleanValue SHOW_TOOLTIPS;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        SHOW_TOOLTIPS = builder
                .comment("Show the gray compatibility line on supported armor.")
                .define("showCompatibilityTooltips", true);
        CLIENT_SPEC = builder.build();
    }

    public TensuraCataclysmAddon(ModContainer container) {
        container.registerConfig(ModConfig.Type.CLIENT, CLIENT_SPEC);
        container.registerConfig(ModConfig.Type.SERVER, DropConfig.SPEC);
        // The weapon spec is given its own file name, so it does not share DropConfig's server
        // file, which uses the default name.
        container.registerConfig(ModConfig.Type.SERVER, WeaponConfig.SPEC,
                "tensura-cataclysm-weapons-server.toml");
    }
}
