/*
 * Handles the blood and bd commands for players. With no arguments it shows help. Otherwise it
 * dispatches on argument count and permission to one of four actions: set a target's health,
 * report a target's health in hearts, switch the distance limit, or give the sender's health to a
 * target. Every reply except the donation broadcast is read from the BloodDonor plugin's config
 * behind a gray and red prefix. The distance limit is a boolean stored under radius, and the
 * donation branch reads it with radius_distance on each use.
 */
package com.welvavik.donor;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {

	/**
	 * Reports whether Double.parseDouble accepts the text, so "2.5" gives true and "abc" gives
	 * false; the set branch calls it before parsing args[2] a second time.
	 */
	public boolean isDouble(String str)
	  {
	    try
	    {
	      Double.parseDouble(str);
	      return true;
	    }
	    catch (NumberFormatException e)
	    {
	      return false;
	    }
	  }
	/**
	 * Returns the same player typed as Damageable; the check branch reads the target's health
	 * through it.
	 */
	public Damageable damageable(Player player)
	{
		return player;}

	/**
	 * The deprecated call is Bukkit.getPlayer by name.
	 */
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender s, Command cmd, String CommandLabel, String[] args) {

		// Both command names lead into the same logic; any other command skips straight to the
		// final return.
		if((cmd.getName().equalsIgnoreCase("blood"))||(cmd.getName().equalsIgnoreCase("bd"))){ 
			  // Console and other non-player senders only get the no_player text printed to
			  // standard output.
			  if(s instanceof Player){
			    Player player = (Player) s;
			    // Branches are tried in order, each needing both an argument count and a
			    // permission. A sender lacking one falls through to the next, and if nothing
			    // matches the no_permission message is sent, also for unsupported counts such as
			    // four arguments.
			    if((args.length == 0)&&player.hasPermission("blood.use")) {
			     player.sendMessage(ChatColor.DARK_GRAY + "===========================================");
		         player.sendMessage(ChatColor.GREEN + "Command: " + ChatColor.GRAY + "/blood - Help Page");
		         player.sendMessage(ChatColor.GREEN + "Command: " + ChatColor.GRAY + "/blood PLAYER - Give your Health to another player");
		         player.sendMessage(ChatColor.GREEN + "Command: " + ChatColor.GRAY + "/blood check PLAYER - Check the Health of the target");
		         player.sendMessage(ChatColor.GREEN + "Command: " + ChatColor.GRAY + "/blood set PLAYER amount - Set the Health of the target");
		         player.sendMessage(ChatColor.GREEN + "Command: " + ChatColor.GRAY + "/blood radius [on/off] - Toggle the distance limit option");
		         player.sendMessage(ChatColor.DARK_GRAY + "===========================================");
			    }else if((args.length == 3)&&(player.hasPermission("blood.set"))){
			    	if(args[0].equalsIgnoreCase("set")){
			    		// The sender must be in survival, and
			    		// so must the target, checked below.
			    		if(player.getGameMode()==GameMode.SURVIVAL){
			    			Player target = Bukkit.getPlayer(args[1]);
			    			// Null means no online player matched the name; naming oneself is
			    			// rejected the same way, with the offline_target message.
			    			if((target != null)&&(target != player)){
			    				if((target.getGameMode()==GameMode.SURVIVAL)){
			    			// Text that parses to NaN passes this check but fails both range
			    			// comparisons below, so it also gets invalid_amount.
			    			if (isDouble(args[2])) {
						          double healthtoset = Double.parseDouble(args[2]);
						          // The amount is in hearts and health is stored in half-hearts,
						          // so 1 to 10 maps to 2.0 to 20.0; for example 7.5 sets health to
						          // 15.0.
						          if ((healthtoset <= 10.0)&&(healthtoset >= 1.0)) {
							        target.setHealth(healthtoset * 2.0);
						          }else {
							        player.sendMessage(ChatColor.GRAY + "[" + ChatColor.RED + "BloodDonor" + ChatColor.GRAY + "] " + ChatColor.BLUE + Bukkit.getPluginManager().getPlugin("BloodDonor").getConfig().getString("invalid_amount"));
						          }
						        } else {
						          player.sendMessage(ChatColor.GRAY + "[" + ChatColor.RED + "BloodDonor" + ChatColor.GRAY + "] " + ChatColor.BLUE + Bukkit.getPluginManager().getPlugin("BloodDonor").getConfig().getString("invalid_amount"));
						        }
			    			}else{
			    				 player.sendMessage(ChatColor.GRAY + "[" + ChatColor.RED + "BloodDonor" + ChatColor.GRAY + "] " + ChatColor.BLUE + Bukkit.getPluginManager().getPlugin("BloodDonor").getConfig().getString("must_survival_target").replaceAll("%target%", target.getDisplayName()));	
			    			}
			    			}else{
			    				player.sendMessage(ChatColor.GRAY + "[" + ChatColor.RED + "BloodDonor" + ChatColor.GRAY + "] " + ChatColor.BLUE + Bukkit.getPluginManager().getPlugin("BloodDonor").getConfig().getString("offline_target"));
			    				}

			    			}else{
			    				player.sendMessage(ChatColor.GRAY + "[" + ChatColor.RED + "BloodDonor" + ChatColor.GRAY + "] " + ChatColor.BLUE + Bukkit.getPluginManager().getPlugin("BloodDonor").getConfig().getString("must_survival"));
			    			}
			    	}else{
			    		player.sendMessage(ChatColor.GRAY + "[" + ChatColor.RED + "BloodDonor" + ChatColor.GRAY + "] " + ChatColor.BLUE + Bukkit.getPluginManager().getPlugin("BloodDonor").getConfig().getString("invalid_command"));
			        }
			    }else if((args.length == 2)&&(player.hasPermission("blood.check"))&&!args[0].equalsIgnoreCase("radius")){
			    	 if(args[0].equalsIgnoreCase("check")){
				    	 if(player.getGameMode()==GameMode.SURVIVAL){
				    		 Player target = Bukkit.getPlayer(args[1]);
				    		 if((target != null)&&(target != player)){
				    			 if((target.getGameMode()==GameMode.SURVIVAL)){
				    				 // Health is rounded up to a whole point and then halved, so
				    				 // 13.4 becomes 14.0 and reports 7.0 hearts.
				    				 double hearts = StrictMath.ceil(damageable(target).getHealth())/2;
				    				 // %variable% gets Double.toString text, so the value shows a
				    				 // decimal part such as 7.0 or 6.5.
				    				 player.sendMessage(ChatColor.GRAY + "[" + ChatColor.RED + "BloodDonor" + ChatColor.GRAY + "] " + ChatColor.BLUE + Bukkit.getPluginManager().getPlugin("BloodDonor").getConfig().getString("blood_check").replaceAll("%variable%",Double.toString(hearts)).replaceAll("%target%",target.getDisplayName()));
				    			 }else{
						    		 player.sendMessage(ChatColor.GRAY + "[" + ChatColor.RED + "BloodDonor" + ChatColor.GRAY + "] " + ChatColor.BLUE + Bukkit.getPluginManager().getPlugin("BloodDonor").getConfig().getString("must_survival_target").replaceAll("%target%", target.getDisplayName()));
						    	 }
				    		 }else{
				    			 player.sendMessage(ChatColor.GRAY + "[" + ChatColor.RED + "BloodDonor" + ChatColor.GRAY + "] " + ChatColor.BLUE + Bukkit.getPluginManager().getPlugin("BloodDonor").getConfig().getString("offline_target"));
				    		 }
				    	 }else{
				    		 player.sendMessage(ChatColor.GRAY + "[" + ChatColor.RED + "BloodDonor" + ChatColor.GRAY + "] " + ChatColor.BLUE + Bukkit.getPluginManager().getPlugin("BloodDonor").getConfig().getString("must_survival"));
				    	 }
				     }else{
				    	 player.sendMessage(ChatColor.GRAY + "[" + ChatColor.RED + "BloodDonor" + ChatColor.GRAY + "] " + ChatColor.BLUE + Bukkit.getPluginManager().getPlugin("BloodDonor").getConfig().getString("invalid_command"));
				     }
			     }else if((args.length == 2)&&(player.hasPermission("blood.toggleradius"))){
			    	 // String.matches needs the whole argument to match, so only on or off, in any
			    	 // letter case, is accepted.
			    	 if(args[0].equalsIgnoreCase("radius")&&(args[1].matches("(?i)on|off"))){
			    		 // Stores true for on and false for off, then saveConfig writes the change
			    		 // to the config file.
			    		 Bukkit.getPluginManager().getPlugin("BloodDonor").getConfig().set("radius", args[1].equalsIgnoreCase("on"));
			    		 Bukkit.getPluginManager().getPlugin("BloodDonor").saveConfig();
			    		 player.sendMessage(ChatColor.GRAY + "[" + ChatColor.RED + "BloodDonor" + ChatColor.GRAY + "] " + ChatColor.BLUE + Bukkit.getPluginManager().getPlugin("BloodDonor").getConfig().getString("radius_toggled").replaceAll("%variable%", args[1].toLowerCase()));
			    	 }else{
			    		 player.sendMessage(ChatColor.GRAY + "[" + ChatColor.RED + "BloodDonor" + ChatColor.GRAY + "] " + ChatColor.BLUE + Bukkit.getPluginManager().getPlugin("BloodDonor").getConfig().getString("invalid_command"));
			    	 }
			     }
			     else if ((args.length == 1) && (player.hasPermission("blood.use")))
			     {
			        if (player.getGameMode() == GameMode.SURVIVAL) {
			          Player target = Bukkit.getPlayer(args[0]);
			          if ((target != null) && (target != player)) {
				        if (target.getGameMode() == GameMode.SURVIVAL) {
							// While radius is on, the target must be in the donor's world and within radius_distance blocks.
							FileConfiguration config = Bukkit.getPluginManager().getPlugin("BloodDonor").getConfig();
							// The world comparison runs first, so distance is only measured
							// between two locations in one world; with radius off the whole check
							// is skipped.
							if (config.getBoolean("radius") && !(player.getLocation().getWorld().equals(target.getLocation().getWorld()) && player.getLocation().distance(target.getLocation()) <= config.getDouble("radius_distance"))) {
								player.sendMessage(ChatColor.GRAY + "[" + ChatColor.RED + "BloodDonor" + ChatColor.GRAY + "] " + ChatColor.BLUE + config.getString("too_far").replaceAll("%target%", target.getDisplayName()));
								// Returning here leaves both players' health unchanged.
								return true;
							}
							// Example: donor at 14.0 and target at 9.0 give 23.0, which is capped
							// to 20.0, so the surplus is lost.
							double healthtotal = player.getHealth() + target.getHealth();
							if (healthtotal > 20.0) {
							  healthtotal = 20.0;
							}
							target.setHealth(healthtotal);
							// The donor is set to zero health after the target is healed, whatever
							// the total was.
							player.setHealth(0.0);
						    Bukkit.broadcastMessage(ChatColor.GRAY + "[" + ChatColor.RED + "BloodDonor" + ChatColor.GRAY + "] " + ChatColor.DARK_BLUE + player.getDisplayName() + ChatColor.BLUE + " sacrificed his blood for " + ChatColor.DARK_BLUE + target.getDisplayName());
			    		} else {
				          player.sendMessage(ChatColor.GRAY + "[" + ChatColor.RED + "BloodDonor" + ChatColor.GRAY + "] " + ChatColor.BLUE + Bukkit.getPluginManager().getPlugin("BloodDonor").getConfig().getString("must_survival_target").replaceAll("%target%", target.getDisplayName()));
				        }
			          } else {
				        player.sendMessage(ChatColor.GRAY + "[" + ChatColor.RED + "BloodDonor" + ChatColor.GRAY + "] " + ChatColor.BLUE + Bukkit.getPluginManager().getPlugin("BloodDonor").getConfig().getString("offline_target"));
				      }
			        } else {
				      player.sendMessage(ChatColor.GRAY + "[" + ChatColor.RED + "BloodDonor" + ChatColor.GRAY + "] " + ChatColor.BLUE + Bukkit.getPluginManager().getPlugin("BloodDonor").getConfig().getString("must_survival"));
				    }
			     }
			     else
			     {
			     player.sendMessage(ChatColor.GRAY + "[" + ChatColor.RED + "BloodDonor" + ChatColor.GRAY + "] " + ChatColor.BLUE + Bukkit.getPluginManager().getPlugin("BloodDonor").getConfig().getString("no_permission"));
			    }
			    } else {
			        System.out.println(Bukkit.getPluginManager().getPlugin("BloodDonor").getConfig().getString("no_player"));
		        }
		    }
		// Every path returns true, so Bukkit treats the command as handled and shows no usage text.
		return true;
	}
}
