package dev.sytetix.tensuracataclysm.mixin;

import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;
import org.spongepowered.asm.service.MixinService;

/**
 * Applies a hook only when its target has what the hook needs, as the probes decide; an absent
 * target means no. The JER tooltip mixin is applied as it is.
 */
public final class MixinPlugin implements IMixinConfigPlugin {
    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // Checked before the class lookup, so this mixin applies even when its target's bytes
        // cannot be read.
        if (mixinClassName.endsWith("JerMobTooltipMixin")) return true;
        ClassNode node;
        // Reads the target's bytecode without loading the class; a missing class or read error
        // declines the mixin instead of failing startup.
        try { node = MixinService.getService().getBytecodeProvider().getClassNode(targetClassName); }
        catch (ClassNotFoundException | IOException ex) { return false; }
        // The compatibility hooks need Tensura's five helpers, matched by name plus descriptor.
        if (mixinClassName.endsWith("CompatibilityMixin"))
            return CompatibilityProbe.supports(node.methods.stream().map(m -> m.name + m.desc).collect(Collectors.toSet()));
        // Every other mixin is judged by WeaponHookProbe on its name; an unknown name is declined,
        // as MixinJobTest checks.
        return WeaponHookProbe.supports(node, mixinClassName);
    }

    @Override public void onLoad(String mixinPackage) {}
    @Override public String getRefMapperConfig() { return null; }
    @Override public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {}
    @Override public List<String> getMixins() { return null; }
    @Override public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
    @Override public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
}
