/*
 * Stand-in for Minecraft's PlayerModel (not the game's code): the parts the mod poses, and a plain
 * pose of the game's own in setupAnim: upright, or seated while riding. No renderer draws it.
 */
package net.minecraft.client.model.player;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

public class PlayerModel {
    public final ModelPart head = new ModelPart();
    public final ModelPart body = new ModelPart();
    public final ModelPart rightArm = new ModelPart();
    public final ModelPart leftArm = new ModelPart();
    public final ModelPart rightLeg = new ModelPart();
    public final ModelPart leftLeg = new ModelPart();

    public void setupAnim(AvatarRenderState state) {
        for (ModelPart part : new ModelPart[] {head, body, rightArm, leftArm, rightLeg, leftLeg})
            part.xRot = part.yRot = part.zRot = 0.0F;
        if (state.isPassenger) {
            // Seated: legs forward and apart, arms reaching ahead.
            rightArm.xRot = leftArm.xRot = -0.6F;
            rightLeg.xRot = leftLeg.xRot = -1.4F;
            rightLeg.yRot = 0.3F;
            leftLeg.yRot = -0.3F;
        }
    }
}
