/*
 * Decides from a target class's ASM tree whether a mixin, picked by the suffix of its name, can be
 * applied. The tentacle mixin needs four instance methods, and the damage mixin needs four static
 * DamageSource helpers. The bow mixin needs an instance shoot method with exactly one
 * ServerLevel.addFreshEntity call. Any other mixin name, or a null node, is rejected.
 */
package dev.sytetix.tensuracataclysm.mixin;

import java.util.List;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;

public final class WeaponHookProbe {
    public static final String SHOOT = "(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/InteractionHand;Lnet/minecraft/world/item/ItemStack;Ljava/util/List;FFZLnet/minecraft/world/entity/Entity;)V";

    public static boolean supports(ClassNode node, String mixin) {
        if (node == null) return false;
        if (mixin.endsWith("TidalOriginMixin")) return has(node, "setCreatorEntityUUID", "(Ljava/util/UUID;)V", false)
                && has(node, "setFromEntityID", "(I)V", false)
                && has(node, "getCreatorEntity", "()Lnet/minecraft/world/entity/Entity;", false)
                && has(node, "getFromEntity", "()Lnet/minecraft/world/entity/Entity;", false);
        if (mixin.endsWith("WeaponDamageMixin")) return List.of("isFireDamage", "isWaterDamage", "isEarthDamage", "isPhysicalAttack").stream().allMatch(s -> has(node, s, CompatibilityProbe.DESC, true));
        if (!mixin.endsWith("BowLaunchMixin")) return false;
        // Only the first shoot method with this descriptor is inspected. A count of zero or two
        // addFreshEntity calls returns false.
        for (var m : node.methods) if (m.name.equals("shoot") && m.desc.equals(SHOOT) && (m.access & Opcodes.ACC_STATIC) == 0) {
            int count = 0;
            for (var ins : m.instructions) if (ins instanceof MethodInsnNode i && i.owner.equals("net/minecraft/server/level/ServerLevel") && i.name.equals("addFreshEntity") && i.desc.equals("(Lnet/minecraft/world/entity/Entity;)Z")) count++;
            return count == 1;
        }
        return false;
    }

    private static boolean has(ClassNode n, String name, String desc, boolean isStatic) {
        // Static-ness must match exactly, so an instance method with the right name and descriptor
        // fails where a static one is required.
        return n.methods.stream().anyMatch(m -> m.name.equals(name) && m.desc.equals(desc) && ((m.access & Opcodes.ACC_STATIC) != 0) == isStatic);
    }
}
