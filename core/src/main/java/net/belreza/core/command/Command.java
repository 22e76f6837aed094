/*
 * Bukkit command that carries its own name, description and executor and hands every execution to
 * that executor. A nested builder collects the three values and passes them to the constructor.
 */
package net.belreza.core.command;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Command extends org.bukkit.command.Command {
	
	private String desc;
	private String name;
	private CommandExecutor exec = null;
	
	public Command(String name, String desc, CommandExecutor exec) {
		super(name);
		this.name = name;
		this.desc = desc;
		this.exec = exec;
	}
	
    /**
     * The executor's boolean result is ignored and false is returned in both branches; a null
     * executor only prints a line to standard error.
     */
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
    	if(this.exec != null)
    		this.exec.onCommand(sender, this, commandLabel, args);
    	else
    		System.err.println("Executor equals null!");
    	return false;
    }
	
	@Override
	public String getDescription() {
		return this.desc;
	}
	
	@Override
	public String getName() {
		return this.name;
	}
	
	public static Builder builder() {
		return new Builder();
	}
	
	public static class Builder {
		
		private String name;
		private String desc;
		private CommandExecutor exec;
		
		public Builder desc(String desc) {
			this.desc = desc;
			return this;
		}
		
		public Builder name(String name) {
			this.name = name;
			return this;
		}
		
		public Builder executor(CommandExecutor exec) {
			this.exec = exec;
			return this;
		}
		
		/**
		 * Any value not set on the builder is passed as null, including the executor, which is
		 * only checked when the command runs.
		 */
		public Command build() {
			return new Command(this.name, this.desc, this.exec);
		}
		
	}
}
